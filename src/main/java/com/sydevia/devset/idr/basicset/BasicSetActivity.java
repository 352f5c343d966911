/*
 * Drives the basic settings screen for the current device: name and on-screen title, sleep time,
 * talk mode, language, lamp, light mode, speaker and mic volume, mirror and flip, PTZ direction
 * and turning speed. The presenter loads the device configuration, and the View callbacks
 * (onUpdate... and init...) show and fill each row, so most rows stay hidden or disabled until
 * their data arrives. User actions go back to the presenter's save methods, or are kept only in
 * local preferences (talk mode, PTZ direction, turning speed). initView must run before initData,
 * because initData fills the sleep spinner and talk-mode row that initView binds. The sleep
 * spinner's touch and selection listeners share isSpinnerTouched and sleepTimePos.
 */
package com.sydevia.devset.idr.basicset;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.basic.G;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.utils.VerificationUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDK_TitleDot;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.data.MessageEvent;
import com.sydevia.devset.idr.MVPBaseActivity;
import com.sydevia.dialog.ModifyNameDlg;
import com.sydevia.utils.DeviceTypeUtil;
import com.sydevia.widget.SpinnerSelectItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the BasicSetContract view and also takes the rename dialog's callback, so a name set
 * there refreshes the label and the on-screen title as well.
 */
public class BasicSetActivity extends MVPBaseActivity<BasicSetContract.Presenter> implements BasicSetContract.View, ModifyNameDlg.OnSetDevNameListener {


    /**
     * The text is drawn into this view and its pixels are captured as the device's title overlay.
     * setOSDName pads its width up to a multiple of 8.
     */
    private TextView mTvOSD;
    private ListSelectItem lsiSetName, lsiTalkMode, listDoubleLightSwitch, lsiLamp;
    private ExtraSpinner<Integer> spDoubleLightSwitch;
    private SpinnerSelectItem ssiLanguage, ssiSleepTime;
    private Spinner sleepTimeSpinner;
    /**
     * The sleep selection captured on touch-down, put back if the user cancels the never-sleep
     * confirmation.
     */
    private int sleepTimePos;
    private ListSelectItem mListMirror, mListFlip, mListPtzLeft, mListPtzUp;
    private ListSelectItem mListMic, mListHorn;
    private ListSelectItem mListSpeedTurnRound;
    private ExtraSpinner mExSpSpeedTurnRound;
    private ModifyNameDlg mModifyDlg;

    /**
     * Read from preferences in initData and used only by initPtzControl to set the switches.
     * OnClicked writes the preferences directly and does not change these fields.
     */
    private boolean mIsPtzLeft = false;
    private boolean mIsPtzUp = false;

    @Override
    protected void createWeakResult(boolean isInit) {
        // initView disables this row, and it is enabled again here. Its switch shows the locally
        // stored talk mode, where 1 is on and 0 is off.
        this.lsiTalkMode.setEnabled(true);
        //初始化设备说话模式
        this.lsiTalkMode.setRightImage(IdrDefine.getTalkMode(this, GetCurDevId()) ? 1 : 0);
        // Asks the presenter to load this device's configuration. The rows are filled later
        // through the View callbacks.
        this.presenter.getConfig(GetCurDevId(),0);
    }

    @Override
    public BasicSetContract.Presenter createPresenter() {
        return new BasicSetPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        // The layout must be set before initView looks up its views, and initData relies on the
        // fields that initView assigns.
        setContentView(R.layout.idrset_basic_set_act);
        initView();
        initData();
    }

    private void initData() {
        // The device type decides both whether talk mode is offered and which sleep options the
        // spinner lists.
        int deviceType = DataCenter.getInstance().getDeviceType(GetCurDevId());
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        if (null != devInfo) {
            // For pid "0" the talk-mode row depends on the device type. For any other pid it
            // depends on the cached full-duplex flag. When devInfo is null, the visibility that
            // initView set is kept.
            if (TextUtils.equals(devInfo.getPid(), "0")) {
                if (IdrDefine.isIDR(deviceType)) {
                    //如果是双向语音
                    this.lsiTalkMode.setVisibility(View.VISIBLE);
                } else {
                    this.lsiTalkMode.setVisibility(View.GONE);
                }
            } else {
                boolean isFullDuplex = JLinkSPUtil.getBoolean("is_support_full_duplex_" + GetCurDevId(), false);
                this.lsiTalkMode.setVisibility(isFullDuplex ? View.VISIBLE : View.GONE);
            }
        }
        // Device type 0x11010002 gets a third "never sleep" option with value -2. Positions 0, 1
        // and 2 map to 15, 30 and -2, and both onUpdateSleepTime and onSpinnerSelected rely on
        // position 2 being that option.
        if (deviceType == 0x11010002) {
            InitSpinnerText(this.sleepTimeSpinner, new String[]{"15" + FunSDK.TS("s"), "30" + FunSDK.TS("s"), FunSDK.TS("Never_sleep")}, new int[]{15, 30, -2});
        } else {
            InitSpinnerText(this.sleepTimeSpinner, new String[]{"15" + FunSDK.TS("s"), "30" + FunSDK.TS("s")}, new int[]{15, 30});
        }
        
        // The PTZ direction flags are per device and default to false when nothing has been
        // stored.
        mIsPtzLeft = SPUtil.getInstance(getBaseContext()).
                getSettingParam("ptz_is_control_left" + GetCurDevId(), false);
        mIsPtzUp = SPUtil.getInstance(getBaseContext()).
                getSettingParam("ptz_is_control_up" + GetCurDevId(), false);
    }

    /**
     * Decides mirror and flip visibility from the cached is_support_flip_ flag instead of the pid.
     * If the flag is set but info is null, the rows are left as they are. If the flag is unset,
     * the rows are hidden and false is written back.
     */
    private void checkFlipMirrPid(CameraParamBean info) {
        if (JLinkSPUtil.getBoolean("is_support_flip_" + GetCurDevId(), false)) {
            if (info != null) {
                this.mListMirror.setVisibility(View.VISIBLE);
                this.mListFlip.setVisibility(View.VISIBLE);
                int PictureMirror = G.getIntFromHex(info.PictureMirror);
                int PictureFlip = G.getIntFromHex(info.PictureFlip);

                // Values above 1 show as off, so the switch only gets 0 or 1. For example, a
                // parsed value of 2 shows as 0.
                this.mListMirror.setRightImage(PictureMirror > 1 ? 0 : PictureMirror);
                this.mListFlip.setRightImage(PictureFlip > 1 ? 0 : PictureFlip);
                JLinkSPUtil.putBoolean("is_support_flip_" + GetCurDevId(), true);
            }
        } else {
            this.mListMirror.setVisibility(View.GONE);
            this.mListFlip.setVisibility(View.GONE);
            JLinkSPUtil.putBoolean("is_support_flip_" + GetCurDevId(), false);
        }
    }

    /**
     * Binds every row and its listeners. Name, sleep time and talk mode start disabled until the
     * presenter's data or createWeakResult enables them.
     */
    private void initView() {

        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
              onBackPressed();
            }
        });

        mTvOSD = (TextView) findViewById(R.id.osd_tv);
        this.lsiSetName = (ListSelectItem) findViewById(R.id.basic_set_name);
        this.ssiSleepTime = (SpinnerSelectItem) findViewById(R.id.basic_sleep_time);
        this.sleepTimeSpinner = this.ssiSleepTime.getSpinner();
        this.lsiTalkMode = (ListSelectItem) findViewById(R.id.basic_talk_mode);
        this.lsiLamp = (ListSelectItem) findViewById(R.id.basic_open_lamp);
        this.lsiLamp.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem item, View view) {
                // Sends the lamp row's current right value as the new lamp state.
                presenter.saveFbExtraStateCtrlConfig(GetCurDevId(), lsiLamp.getRightValue());
            }
        });
        this.ssiLanguage = (SpinnerSelectItem) findViewById(R.id.device_language);
        this.ssiLanguage.setOnItemSelectedListener(new SpinnerSelectItem.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ViewGroup parent, AdapterView<?> adapterView, View view, int position, long id, boolean isUserOperation) {
                // Selections made in code, such as in onUpdateLanague, arrive with isUserOperation
                // false, so they are not saved back to the device.
                if (isUserOperation) {
                    presenter.saveDeviceLanuageConfig(GetCurDevId(), position);
                }
            }
        });
        this.lsiSetName.setEnabled(false);
        this.ssiSleepTime.setEnabled(false);
        this.lsiTalkMode.setEnabled(false);

        this.mListMirror = (ListSelectItem) findViewById(R.id.set_flip_lr);
        this.mListFlip = (ListSelectItem) findViewById(R.id.set_flip_ud);
        // The activity itself is the listener here; OnClicked has a branch for each row id
        // registered this way.
        this.mListMirror.setOnClickListener(this);
        this.mListFlip.setOnClickListener(this);

        // This sets the first talk-mode visibility from the cached flag. initData may change it
        // for devices whose pid is "0".
        boolean isFullDuplex = JLinkSPUtil.getBoolean("is_support_full_duplex_" + GetCurDevId(), false);
        this.lsiTalkMode.setVisibility(isFullDuplex ? View.VISIBLE : View.GONE);

        this.lsiSetName.setOnClickListener(this);
        this.lsiTalkMode.setOnClickListener(this);
        // A tap on the right image is sent to the row's own click, so the switch and the row
        // follow the same OnClicked path.
        this.lsiSetName.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem item, View view) {
                item.performClick();
            }
        });
        this.lsiTalkMode.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem item, View view) {
                item.performClick();
            }
        });
        // The touch listener marks a real user interaction. Without it, selections set in code,
        // for example by onUpdateSleepTime before any touch, would be saved straight back to the
        // device.
        this.sleepTimeSpinner.setOnItemSelectedListener(this.onSpinnerSelected);
        this.sleepTimeSpinner.setOnTouchListener(this.onSpinnerTouched);

        this.listDoubleLightSwitch = (ListSelectItem) findViewById(R.id.lsi_double_light_switch);
        mListSpeedTurnRound = findViewById(R.id.lsi_speed_turn_round);
        mListHorn = (ListSelectItem) findViewById(R.id.set_dev_audio_volume);
        mListMic = (ListSelectItem) findViewById(R.id.set_dev_mic_volume);
        this.mListHorn.setOnClickListener(this);
        this.mListMic.setOnClickListener(this);

        mListPtzLeft = (ListSelectItem) findViewById(R.id.set_ptz_left);
        mListPtzUp = (ListSelectItem) findViewById(R.id.set_ptz_up);
        mListPtzLeft.setOnClickListener(this);
        mListPtzUp.setOnClickListener(this);
    }

    @Override
    protected void restartWeakResult(boolean needLoading) {
        super.restartWeakResult(needLoading);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void OnClicked(int id) {
        // Opens an edit dialog pre-filled with the current name. The checks below run only when
        // the user confirms.
        if (id == R.id.basic_set_name) {
            new DialogUtil(this, FunSDK.TS("modify_dev_name"), this.lsiSetName.getRightText(), FunSDK.TS("devname_null"), 32, false, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {

                @Override
                public void onConfirm(String value) {
                    // Empty or whitespace-only input is dropped without a message, while a name
                    // that fails the validator shows the length tip.
                    if (StringUtils.isStringNULL(value) || StringUtils.isStringNULL(value.trim())) {
                        return;
                    }

                    if (!VerificationUtils.isCorrectDevName(value)) {
                        ToastUtils.showShort(BasicSetActivity.this, getString(R.string.device_setting_devname_length_tips));
                        return;
                    }

                    if (!TextUtils.isEmpty(value)) {
                        // The label is updated first, then setOSDName sends the rendered title
                        // overlay, then the name itself is saved.
                        lsiSetName.setRightText(value);
                        //设置OSD显示名称
                        setOSDName(value);
                        BasicSetActivity.this.presenter.saveDevNameConfig(GetCurDevId(), 0, value);
                    }
                }

            }).showEditDlg();
        } else if (id == R.id.basic_talk_mode) {
            //双向语音
            {
                // Talk mode is stored only on the phone, as true when the switch reads 1, and no
                // device request is sent.
                IdrDefine.putTalkMode(this, GetCurDevId(), this.lsiTalkMode.getRightValue() == 1);
                ToastUtils.showShort(this, R.string.common_save_success);
            }
        } else if (id == R.id.set_dev_audio_volume) {
            // These clicks only expand or collapse the seek bar. Volume is saved from the seek bar
            // listeners.
            mListHorn.toggleExtraView();
        } else if (id == R.id.set_dev_mic_volume) {
            mListMic.toggleExtraView();
        } else if (id == R.id.set_flip_lr) {
            // Toggles 0 and 1, then sends both mirror and flip together, since
            // saveCameraParamConfig takes both values.
            this.mListMirror.setRightImage(this.mListMirror.getRightValue() == 0 ? 1 : 0);
            //保存镜像
            this.presenter.saveCameraParamConfig(GetCurDevId(), this.mListMirror.getRightValue(), this.mListFlip.getRightValue());
        } else if (id == R.id.set_flip_ud) {
            this.mListFlip.setRightImage(this.mListFlip.getRightValue() == 0 ? 1 : 0);
            //保存翻转
            this.presenter.saveCameraParamConfig(GetCurDevId(), this.mListMirror.getRightValue(), this.mListFlip.getRightValue());
        } else if (id == R.id.set_ptz_up) {
            // PTZ direction is kept in local preferences only, per device.
            mListPtzUp.setRightImage(this.mListPtzUp.getRightValue() == 0 ? 1 : 0);
            SPUtil.getInstance(getBaseContext()).setSettingParam("ptz_is_control_up" + GetCurDevId(), this.mListPtzUp.getRightValue() == 1);
            ToastUtils.showShort(this,R.string.common_save_success);
        } else if (id == R.id.set_ptz_left) {
        	this.mListPtzLeft.setRightImage((this.mListPtzLeft.getRightValue() == 0 ? 1 : 0));
        	SPUtil.getInstance(getBaseContext()).setSettingParam("ptz_is_control_left" + GetCurDevId(), this.mListPtzLeft.getRightValue() == 1);
            ToastUtils.showShort(this,R.string.common_save_success);
        }
    }

    @Override
    public void onUpdateSleepTime(int sleepTimeConfig) {
        //该设备类型额外支持永不休眠选项
        this.ssiSleepTime.setEnabled(true);
        if (DataCenter.getInstance().getDeviceType(GetCurDevId()) == 0x11010002) {
            if (sleepTimeConfig == -2) {
                this.sleepTimeSpinner.setSelection(2);

            } else if (sleepTimeConfig <= 15) {
                this.sleepTimeSpinner.setSelection(0);

            } else if (sleepTimeConfig <= 30) {
                this.sleepTimeSpinner.setSelection(1);

            }
        } else {
            if (sleepTimeConfig <= 15) {
                this.sleepTimeSpinner.setSelection(0);

            } else if (sleepTimeConfig <= 30) {
                this.sleepTimeSpinner.setSelection(1);

            }
        }
    }

    @Override
    public void onUpdateName(String name) {
        this.lsiSetName.setEnabled(true);
        // Appending "" turns a null name into the text "null" instead of passing null to the
        // label.
        this.lsiSetName.setRightText(name+"");
    }

    @Override
    public void onUpdateLanagueInit(String[] values, int[] outValues) {
        // The language row is shown only once the presenter supplies its display names and
        // matching values.
        this.SetViewVisibility(R.id.device_language, View.VISIBLE);
        InitSpinnerText(R.id.device_language, values, outValues);
    }

    @Override
    public void onUpdateLanague(int select) {
        // Selection set in code comes back with isUserOperation false, so it is not saved again.
        this.ssiLanguage.setSelection(select);
    }

    @Override
    public void onUpdateLampSwitch(int lampSwitch) {
        // The lamp row appears only when the device reports a lamp state.
        this.lsiLamp.setVisibility(View.VISIBLE);
        this.lsiLamp.setRightImage(lampSwitch);

    }

    @Override
    public void onUpdate4gLedParameter(int workmode) {
        // The spinner and its listeners are rebuilt on each update before the value is applied.
        // Workmode 1 selects the infrared entry and 2 the white-light entry, and the label copies
        // the selected name.
        initDoubleLightSwitch();
        this.spDoubleLightSwitch.setValue(workmode);
        this.listDoubleLightSwitch.setRightText(this.spDoubleLightSwitch.getSelectedName());

    }

    @Override
    public void onSaveSuccess() {
        // When the label's name differs from the cached device name, a MessageWrap with code
        // 2097159 carries the id, new name and stored credentials. A MessageEvent with code 2 and
        // the toast are posted on every save success.
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        if (null != devInfo){
            if (!StringUtils.contrast(lsiSetName.getRightText(), devInfo.getDeviceName())){
                Bundle b = new Bundle();
                b.putString("devId",DataCenter.getInstance().getCurDevId());
                b.putString("devName",lsiSetName.getRightText());
                b.putString("devUserName",devInfo.getDevUserName());
                b.putString("devPassword",devInfo.getDevPassWord());
                EventBus.getDefault().post(new MessageWrap(2097159,b));
            }
        }
        EventBus.getDefault().post(new MessageEvent(2, this.GetCurDevId()));
        ToastUtils.showLong(this, getString(R.string.common_save_success));
    }

    @Override
    public void initHornVolume(final DevVolumeBean vb) {
        this.mListHorn.setVisibility(View.VISIBLE);
        SeekBar seek = this.mListHorn.getExtraSeekbar();
        seek.setMax(100);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.saveHornVolumeConfig(GetCurDevId());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress <= 0) {
                    seekBar.setProgress(1);
                } else {
                    vb.setLeftVolume(progress);
                    vb.setRightVolume(progress);
                    mListHorn.setRightText(progress + "");
                }
                
            }
        });
        // The listener is attached before this call, so a starting value that differs from the
        // current progress also goes through onProgressChanged.
        seek.setProgress(vb.getRightVolume());
        this.mListHorn.setRightText(vb.getRightVolume() + "");
    }

    @Override
    public void initMicVolume(final DevVolumeBean vb) {
        // Same scheme as the speaker volume, but the row appears only when a volume bean is
        // supplied.
        if (vb != null) {
            this.mListMic.setVisibility(View.VISIBLE);
            SeekBar seek = this.mListMic.getExtraSeekbar();
            seek.setMax(100);
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {


                    presenter.saveMicVolumeConfig(GetCurDevId());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    if (progress <= 0) {
                        seekBar.setProgress(1);
                    } else {
                        vb.setLeftVolume(progress);
                        vb.setRightVolume(progress);
                        mListMic.setRightText(progress + "");
                    }
                }
            });
            seek.setProgress(vb.getRightVolume());
            this.mListMic.setRightText(vb.getRightVolume() + "");
        }
    }

    @Override
    public void initCameraParam(CameraParamBean info) {
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        if (null != devInfo) {
            if (TextUtils.equals(devInfo.getPid(), "0")) {
                if (info != null) {
                    this.mListMirror.setVisibility(View.VISIBLE);
                    this.mListFlip.setVisibility(View.VISIBLE);
                    int PictureMirror = G.getIntFromHex(info.PictureMirror);
                    int PictureFlip = G.getIntFromHex(info.PictureFlip);

                    this.mListMirror.setRightImage(PictureMirror > 1 ? 0 : PictureMirror);
                    this.mListFlip.setRightImage(PictureFlip > 1 ? 0 : PictureFlip);
                    JLinkSPUtil.putBoolean("is_support_flip_" + GetCurDevId(), true);
                } else {
                    this.mListMirror.setVisibility(View.GONE);
                    this.mListFlip.setVisibility(View.GONE);
                    JLinkSPUtil.putBoolean("is_support_flip_" + GetCurDevId(), false);
                }
            } else {
                checkFlipMirrPid(info);
            }
        } else {
            checkFlipMirrPid(info);
        }
    }

    @Override
    public void initPtzControl() {
        // PTZ switches are shown only when the current device and channel support PTZ, using the
        // flags loaded in initData.
        if (DeviceTypeUtil.isSupportPTZDevice(GetCurDevId(), GetCurChnId())) {
            mListPtzUp.setVisibility(View.VISIBLE);
            mListPtzLeft.setVisibility(View.VISIBLE);
            mListPtzUp.setRightImage(mIsPtzUp ? 1 : 0);
            mListPtzLeft.setRightImage(mIsPtzLeft ? 1 : 0);
        } else {
        	mListPtzUp.setVisibility(View.GONE);
        	mListPtzLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the two light-mode entries with values 1 and 2. The row's click expands or collapses
     * the choice list.
     */
    private void initDoubleLightSwitch() {
        this.listDoubleLightSwitch.setVisibility(View.VISIBLE);
        this.spDoubleLightSwitch = this.listDoubleLightSwitch.getExtraSpinner();
        this.spDoubleLightSwitch.initData(new String[]{FunSDK.TS("TR_Infrared_Light"), FunSDK.TS("TR_White_Light")}, new Integer[]{1, 2});
        this.listDoubleLightSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicSetActivity.this.listDoubleLightSwitch.toggleExtraView();

            }
        });
        this.spDoubleLightSwitch.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int selPos, String name, Integer value) {
                // The label takes the chosen name, the extra view is toggled, and value 1 or 2 is
                // sent to the device.
                BasicSetActivity.this.listDoubleLightSwitch.setRightText(name);
                BasicSetActivity.this.listDoubleLightSwitch.toggleExtraView(true);
                BasicSetActivity.this.presenter.save4GLedParameterConfig(BasicSetActivity.this.GetCurDevId(), value);

            }
        });
    }

    /**
     * Renders the name into mTvOSD and sends its pixels as the title overlay. The width is rounded
     * up to a multiple of 8: a measured 83.4 px gives 83, 83 % 8 = 3, so the width becomes 88,
     * while exactly 80 stays 80.
     */
    private void setOSDName(String name) {
        mTvOSD.setText(name);
        float length = mTvOSD.getPaint().measureText(name);
        int lineSize = ((int) length) % 8;
        if (lineSize != 0) {
            mTvOSD.setWidth((int) (length + (8 - lineSize)));
        } else {
            mTvOSD.setWidth((int) length);
        }
        // A layout pass is requested after the width changes. makeTitleDot reads
        // getWidth()/getHeight(), which only return the new size once layout has run, so the
        // view is also measured and laid out here before its pixels are captured.
        findViewById(R.id.osd_tv).requestLayout();
        mTvOSD.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mTvOSD.layout(mTvOSD.getLeft(), mTvOSD.getTop(),
                mTvOSD.getLeft() + mTvOSD.getMeasuredWidth(), mTvOSD.getTop() + mTvOSD.getMeasuredHeight());
        // makeTitleDot returns null when no pixel buffer is produced, and that null is passed on
        // to the presenter as is.
        SDK_TitleDot titleDot = makeTitleDot();
        this.presenter.saveTitleDotConfig(GetCurDevId(), titleDot);
    }

    /**
     * Captures the view's pixels and packs them with its current width and height, each cast to
     * short, into the overlay structure.
     */
    private SDK_TitleDot makeTitleDot() {
        byte[] buffer = XUtils.getPixelsToDevice(mTvOSD);
        if (buffer != null) {
            SDK_TitleDot td = new SDK_TitleDot(mTvOSD.getWidth(), mTvOSD.getHeight());
            G.SetValue(td.st_3_pDotBuf, buffer);
            td.st_0_width = (short) mTvOSD.getWidth();
            td.st_1_height = (short) mTvOSD.getHeight();
            return td;
        }
        return null;
    }

    @Override
    public void onSetDevName(String name) {
        // Empty names are ignored. Otherwise the label and overlay are refreshed the same way as
        // after the edit dialog.
        if (!TextUtils.isEmpty(name)) {
            lsiSetName.setRightText(name);
            //设置OSD显示名称
            setOSDName(name);
        }
    }

    /**
     * Saves the sleep time only after the user has touched the spinner. Position 2, which exists
     * only for type 0x11010002, first asks for confirmation; cancelling restores the position
     * captured on touch-down. Otherwise GetIntValue sends the mapped value, 15, 30 or -2.
     */
    private AdapterView.OnItemSelectedListener onSpinnerSelected = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (BasicSetActivity.this.isSpinnerTouched) {
                if (position == 2) {
                    new DialogUtil(BasicSetActivity.this, BasicSetActivity.this.getString(R.string.common_dialog_title), BasicSetActivity.this.getString(R.string.settings_never_sleep_tips), null, null, false, false, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onCancel() {
                            BasicSetActivity.this.sleepTimeSpinner.setSelection(BasicSetActivity.this.sleepTimePos);
                        }

                        @Override
                        public void onConfirm() {
                            BasicSetActivity.this.presenter.saveManageShutDownConfig(BasicSetActivity.this.GetCurDevId(), BasicSetActivity.this.GetIntValue(BasicSetActivity.this.sleepTimeSpinner));

                        }
                    }).show();

                } else {
                    BasicSetActivity.this.presenter.saveManageShutDownConfig(BasicSetActivity.this.GetCurDevId(), BasicSetActivity.this.GetIntValue(BasicSetActivity.this.sleepTimeSpinner));
                }


            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Set to true on the first touch-down of the sleep spinner, and onSpinnerSelected checks it
     * before saving.
     */
    private boolean isSpinnerTouched = false;

    private View.OnTouchListener onSpinnerTouched = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only touch-down counts, and it records the current position for a possible cancel.
            // Returning false lets the spinner still handle the touch and open its list.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BasicSetActivity.this.isSpinnerTouched = true;
                BasicSetActivity.this.sleepTimePos = BasicSetActivity.this.sleepTimeSpinner.getSelectedItemPosition();
            }
            return false;
        }


    };

	@Override
	public void initSpeedTurnRound() {
        mListSpeedTurnRound.setVisibility(View.VISIBLE);
        String[] names = new String[]{FunSDK.TS("Slow"), FunSDK.TS("Normal"), FunSDK.TS("Fast")};
        Integer[] values = new Integer[]{0,1,2};
        mExSpSpeedTurnRound = mListSpeedTurnRound.getExtraSpinner();
        mExSpSpeedTurnRound.initData(names, values);
        int pos = SPUtil.getInstance(getApplicationContext()).getSettingParam("turn_around_speed" + GetCurDevId(), 1);
        mExSpSpeedTurnRound.setValue(pos >= values.length ? 0 : pos);
        mExSpSpeedTurnRound.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int i, String s, Object o) {



                // The chosen speed is stored only in local preferences for this device, and no
                // device request is made.
                SPUtil.getInstance(getApplicationContext()).setSettingParam("turn_around_speed" + GetCurDevId(), (int) o);
                ToastUtils.showShort(BasicSetActivity.this,R.string.common_save_success);
            }
        });
        // Uses the same bounded index as setValue above, so the label and the spinner agree.
        mListSpeedTurnRound.setRightText(names[pos >= values.length ? 0 : pos]);
        mListSpeedTurnRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mListSpeedTurnRound.toggleExtraView();
            }
        });
    }
}
