/*
 * Drives the lower control panel of a live-video monitor screen: intercom, snapshot and file
 * buttons, a PTZ direction pad with zoom, light settings, cloud playback entries, and a grid of
 * PTZ actions that opens a TourFragment or a flip/mirror popup. The fragment is the view for
 * WbsMonitorBottomPresenter, which holds the selected device and channel and answers capability
 * checks. The host monitor view receives zoom, PTZ, capture and light requests. Views must be
 * built through MyOnCreate before updateData or updateCloudData run. updateCloudData's
 * asynchronous result sets cloudState and isSupportCloud and then calls updateData again. PTZ flip
 * and mirror settings come back through the PtzControlCmdManager listener set in the constructor,
 * and that listener only acts while the fragment is resumed.
 */
package com.sydevia.activity.wbs.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.UartPTZControlCmd;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.base.BaseFragment;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.BtnColorBK;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ListSelectItem;
import com.ui.controls.PtzView;
import com.ui.controls.RippleButton;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.DeviceMediaActivity;
import com.sydevia.activity.alarm.MessageNotificationActivity;
import com.sydevia.activity.alarm.view.AlarmPicShowActivity;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.monitor.listener.CloudCalendarContract;
import com.sydevia.activity.monitor.presenter.CloudCalendarPresenter;
import com.sydevia.activity.monitor.view.PtzBottomPopWindow;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.PlayBackActivity;
import com.sydevia.activity.wbs.listener.WbsMonitorBottomContract;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.activity.wbs.presenter.WbsMonitorBottomPresenter;
import com.sydevia.adapter.PtzCtrAdapter;
import com.sydevia.devset.preset.listener.PresetContract;
import com.sydevia.devset.tour.view.TourFragment;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.LayoutMoveOutManager;
import com.sydevia.manager.PtzControlCmdManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.ia.IAManager;
import com.sydevia.popup.FragmentLightAlarmPopup;
import com.sydevia.popup.FragmentMediaFileChoicePopup;
import com.sydevia.widget.IndicatorView;
import com.sydevia.widget.ListSelectItemForCloud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class WbsMonitorBottomFragment extends BaseFragment implements
        WbsMonitorBottomContract.IMonitorBottomView,
        View.OnClickListener,
        ButtonCheck.OnButtonClickListener,
        CloudCalendarContract.ICloudCalendarView,
        PtzView.OnPtzViewListener,
        ViewPager.OnPageChangeListener,
        LayoutMoveOutManager.OnLayoutMoveOutListener,
        IAManager.OnIAManagerListener {

    // 预置点输入对话框的layout
    class PresetViewHolder {

        // 预置点号输入框
        EditText etInput;

        /**
         * Root of the inflated keypad layout; onClick passes this same view to XMPromptDlg as the
         * dialog content each time the dialog opens.
         */
        View presetLayout;

        // 退格和清除按钮
        ImageView ivBack, ivClear;

        // 取消,添加预置点,预览预置点按钮
        BtnColorBK btnCancel, btnAddPreset, btnCtrlPreset;

        /**
         * Indexed by digit: initView stores each key's index as its tag, so slot i must hold the
         * key for digit i or the inserted digit will not match the key's label.
         */
        BtnColorBK[] btnNumbers = new BtnColorBK[10];

        /**
         * Set by onClick when the dialog is shown and dismissed by the cancel key; it stays null
         * until the first show, which the cancel handler checks.
         */
        Dialog showPresetDlg;
        /**
         * Inserts the pressed key's tag, its digit, at the cursor rather than appending, so a
         * digit typed after moving the cursor lands in place; the text watcher then checks the
         * resulting number.
         */
        View.OnClickListener numberClickLs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selEndIndex = etInput.getSelectionEnd();
                Editable edit = etInput.getEditableText();
                edit.insert(selEndIndex, String.valueOf(v.getTag()) + "");
            }
        };

        /**
         * Binds the keypad views and wires every button; it must run once per holder before the
         * layout is shown, because the listeners use etInput.
         */
        void initView(View layout) {
            presetLayout = layout;
            BaseActivity.initItemLaguage((ViewGroup) presetLayout);

            {
                // 初始化0~9按钮
                btnNumbers[0] = presetLayout.findViewById(R.id.btn_keypad_0);
                btnNumbers[1] = presetLayout.findViewById(R.id.btn_keypad_1);
                btnNumbers[2] = presetLayout.findViewById(R.id.btn_keypad_2);
                btnNumbers[3] = presetLayout.findViewById(R.id.btn_keypad_3);
                btnNumbers[4] = presetLayout.findViewById(R.id.btn_keypad_4);
                btnNumbers[5] = presetLayout.findViewById(R.id.btn_keypad_5);
                btnNumbers[6] = presetLayout.findViewById(R.id.btn_keypad_6);
                btnNumbers[7] = presetLayout.findViewById(R.id.btn_keypad_7);
                btnNumbers[8] = presetLayout.findViewById(R.id.btn_keypad_8);
                btnNumbers[9] = presetLayout.findViewById(R.id.btn_keypad_9);
                // Tag i equals the key's digit, which numberClickLs inserts as text.
                for (int i = 0; i < btnNumbers.length; i++) {
                    btnNumbers[i].setOnClickListener(numberClickLs);
                    btnNumbers[i].setTag(i);
                }
            }

            // 添加预置点,预览预置点,退格,清除和取消按钮
            btnAddPreset = presetLayout.findViewById(R.id.btn_add_preset);
            btnCtrlPreset = presetLayout.findViewById(R.id.btn_ctrl_preset);
            ivBack = presetLayout.findViewById(R.id.iv_back);
            ivClear = presetLayout.findViewById(R.id.iv_clear);
            btnCancel = presetLayout.findViewById(R.id.btn_cancel);

            etInput = presetLayout.findViewById(R.id.et_preset_input);
            // TYPE_NULL keeps the system keyboard from opening, so only the on-screen digit keys
            // feed the field.
            etInput.setInputType(InputType.TYPE_NULL);
            etInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Rejects any digit that makes the number 0 or larger than 255 by deleting the
                    // character just before the cursor, which is the one just inserted. Example:
                    // text "25" followed by key 6 gives 256, so the 6 is removed and the range tip
                    // is shown. A leading 0 is removed the same way because its value is 0.
                    if (s != null && !StringUtils.isStringNULL(s.toString())) {
                        int value = Integer.parseInt(s.toString());
                        int selIndex = etInput.getSelectionEnd();
                        if (value == 0 || value > 255) {
                            etInput.getEditableText().delete(selIndex - 1, selIndex);
                            ToastUtils.showShort(getContext(), R.string.player_video_ptz_range_tip);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // 退格
            ivBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The guard skips the delete when the field is empty or the cursor is at 0,
                    // where the range would start at -1.
                    int selEndIndex = etInput.getSelectionEnd();
                    Editable edit = etInput.getEditableText(); // 获取edittext内容
                    if (edit.length() > 0 && selEndIndex > 0) {
                        edit.delete(selEndIndex - 1, selEndIndex); // 删除-光标的前一位
                    }
                }
            });

            // 清除
            ivClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    etInput.setText("");

                }
            });

            // 取消
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (showPresetDlg != null) {
                        showPresetDlg.dismiss();
                    }
                }
            });

            // 预览预置点
            btnCtrlPreset.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty field only raises the input tip. A non-empty field was already
                    // limited to 1..255 by the text watcher, so parseInt receives a short digit
                    // string.
                    String strValue = etInput.getText().toString();
                    if (!StringUtils.isStringNULL(strValue)) {
                        presetPresenter.turnPreset(Integer.parseInt(strValue));
                    } else {
                        ToastUtils.showShort(getContext(), getContext().getString(R.string.player_video_ptz_input_tip));
                    }
                }
            });

            // 添加预置点
            btnAddPreset.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same validation as the preview key, but the number goes to addPreset instead
                    // of turnPreset.
                    String strValue = etInput.getText().toString();
                    if (!StringUtils.isStringNULL(strValue)) {
                        presetPresenter.addPreset(Integer.parseInt(strValue));
                    } else {
                        ToastUtils.showShort(getContext(), getContext().getString(R.string.player_video_ptz_input_tip));
                    }
                }
            });
        }
    }

    /**
     * Set by updateCloudData from the cloud capability map and the user's permissions; updateData
     * reads it to show or hide the cloud playback item.
     */
    private boolean isSupportCloud;
    /**
     * Set when the PTZ grid item is pressed, so the flip/mirror popup opens only after the
     * matching config reply reaches onGetResult, which clears the flag.
     */
    private boolean mIsNeedShowPtzPopWnd;
    /**
     * True between onResume and onPause; onGetResult drops replies while it is false, leaving the
     * loading dialog and the popup untouched.
     */
    private boolean mIsVisibleToUser;
    /**
     * Cloud state code from updateCloudData, per its branches: 0 unsupported, 1 in service, 2
     * expired, 3 not enabled. It is passed to PlayBackActivity and to the cloud list item.
     */
    private int cloudState;
    private android.view.View cloudLayout;
    private ListSelectItem mLisNormalDetectTrack;
    /**
     * Kept so a listener supplied before the views exist can still be attached in initListener.
     */
    private android.view.View.OnTouchListener intercomTouchListener;
    private android.view.View intercomLayout;
    private android.view.View ptzLayout;
    private android.widget.FrameLayout flBottomContent;
    private android.widget.ImageView btnZoomIn;
    private android.widget.ImageView btnZoomOut;
    private android.widget.RelativeLayout llFunctionView;
    private android.widget.LinearLayout llFunctionView2;
    private android.widget.LinearLayout mLlLightAlarm;
    private android.widget.LinearLayout mPtzRootLayout;
    private android.widget.TextView mNormalTv, mPtzTv;
    /**
     * lastY is the touch Y at ACTION_DOWN on the function panel, and moveY is the latest drag
     * offset from it. hideAnimation uses moveY as its start position, and startShowAnimation
     * resets it to 0.
     */
    private float lastY;
    private float moveY = 0;
    private int showPtzViewPosition;        //需要展示云台界面的位置
    private FragmentMediaFileChoicePopup fragmentSportsFilChoicePopup;
    private FragmentLightAlarmPopup fragmentLightAlarmPopup;
    private LayoutMoveOutManager layoutMoveOutManager;
    private TourFragment tourFragment;
    private PtzBottomPopWindow mPtzBottomPopWindow;
    /**
     * Shared instance that fetches and stores flip/mirror settings per device and channel and
     * reports results through the listener set in the constructor.
     */
    private PtzControlCmdManager mPtzControlCmdManager;
    /**
     * Last PTZ command config for the selected channel. It is cleared before each fetch from the
     * grid and rebuilt in onGetResult, or on the first flip/mirror toggle.
     */
    private UartPTZControlCmd mUartPTZControlCmd;

    private ViewPager viewPager;
    private SimpleViewPagerAdapter pagerAdapter;
    private IndicatorView indicatorView;
    private WbsMonitorBottomPresenter presenter;
    private WbsMonitorContract.IMonitorView iMonitorView;
    private PresetContract.IPresetPresenter presetPresenter;
    private PresetViewHolder presetViewHolder;
    private CloudCalendarPresenter cloudCalendarPresenter;
    /**
     * Checked by setLightSetEnable to decide whether the light page's presence already matches the
     * requested state.
     */
    private List<View> layoutList = new ArrayList<>();
    private RecyclerView rlGridRecycle;
    private PtzCtrAdapter adapter;

    private ListSelectItemForCloud lsiCloudPlayback;
    private ListSelectItem lsiLocalPlayback;
    private ListSelectItem lsiLightAlarm;
    private ButtonCheck btnFile;
    private ButtonCheck btnCapture;
    private ButtonCheck btnCloudVideo;
    private ButtonCheck btnCloudPic;
    private RippleButton btnIntercom;
    private PtzView ptzView;
    private ViewGroup lightLayout;
    /**
     * Title of the light page, kept equal to lightLayout's tag so turnToLightPager and
     * onPageSelected can find that page by title.
     */
    private String lightLayoutTitle;

    /**
     * Sets neither presenter nor iMonitorView; only the two-argument constructor assigns them.
     */
    public WbsMonitorBottomFragment() {

    }

    /**
     * Creates the presenter before any view exists and registers the PTZ result listener on the
     * shared command manager, so config replies can be handled as soon as updateData requests
     * them.
     */
    public WbsMonitorBottomFragment(WbsMonitorContract.IMonitorView iMonitorView, DevAbilityManager devAbilityManager) {
        this.iMonitorView = iMonitorView;
        presenter = new WbsMonitorBottomPresenter(this);
        presenter.setDevAbilityManager(devAbilityManager);
        mPtzControlCmdManager = PtzControlCmdManager.getInstance();
        mPtzControlCmdManager.setOnPTZCmdListener(new PtzControlCmdManager.OnPTZCmdListener() {

            @Override
            public void onSetResult(boolean isSuccess) {
                // Save replies may arrive after the fragment is detached; with no context there is
                // nothing to toast, so the reply is ignored.
                if (getContext() != null) {
                    hideLoadingDialog();
                    if (isSuccess) {
                        ToastUtils.showShort(getContext(), R.string.common_save_success);
                    } else {
                        ToastUtils.showShort(getContext(), R.string.settings_save_failed);
                    }
                }
            }

            @Override
            public void onGetResult(String devChlKey, UartPTZControlCmd uartPTZControlCmd, int ret) {
                // Replies are keyed as devId_chnId, and only the one for the currently selected
                // channel is handled. Example: device "abc" on channel 2 matches the key "abc_2".
                if (StringUtils.contrast(devChlKey, presenter.getCurSelDevId() + "_" + presenter.getCurSelChnId())) {
                    if (!mIsVisibleToUser) {
                        return;
                    }
                    hideLoadingDialog();
                    // Non-negative results and the two listed codes are accepted alike; any other
                    // result leaves the cached config and the popup unchanged.
                    if (ret >= 0 || ret == -11406 || ret == -400009) {
                        if (uartPTZControlCmd != null) {
                            mUartPTZControlCmd = uartPTZControlCmd;
                            // A config the user never edited gets flip turned off and mirror set
                            // from isConsumerChn. It is then written back to the manager so later
                            // direction lookups see the same values.
                            if (!mUartPTZControlCmd.isModifyCfg()) {
                                mUartPTZControlCmd.setFlipOperation(false);
                                mUartPTZControlCmd.setMirrorOperation(mPtzControlCmdManager.isConsumerChn(presenter.getCurSelDevId(), presenter.getCurSelChnId()));
                                mPtzControlCmdManager.setPtzCmdConfig(presenter.getCurSelDevId(), presenter.getCurSelChnId(), mUartPTZControlCmd);
                            }
                        } else {
                            // When no config is returned, a default is built with mirror taken
                            // from isConsumerChn and stored the same way.
                            mUartPTZControlCmd = new UartPTZControlCmd();
                            mUartPTZControlCmd.setMirrorOperation(mPtzControlCmdManager.isConsumerChn(presenter.getCurSelDevId(), presenter.getCurSelChnId()));
                            mPtzControlCmdManager.setPtzCmdConfig(presenter.getCurSelDevId(), presenter.getCurSelChnId(), mUartPTZControlCmd);
                        }
                        // The popup exists only after the PTZ grid item was pressed. Its switches
                        // are synced here, and it is shown once per request because the pending
                        // flag is cleared.
                        if (mPtzBottomPopWindow != null) {
                            mPtzBottomPopWindow.updateView(mUartPTZControlCmd.isFlipOperation(), mUartPTZControlCmd.isMirrorOperation());
                            if (mIsNeedShowPtzPopWnd) {
                                mIsNeedShowPtzPopWnd = false;
                                mPtzBottomPopWindow.show();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the fragment view. The order matters: initListener attaches to views found by
     * initView, and initData runs updateData, which reads those views and the presenter.
     */
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not applied here.
        mLayout = inflater.inflate(R.layout.fragment_monitor_bottom, null);
        initView();
        initListener();
        initData();
        return mLayout;
    }

    /**
     * Looks up every panel once; later methods such as updateData and onEndMove use these fields,
     * so the views must exist before those methods are called.
     */
    private void initView() {
        viewPager = mLayout.findViewById(R.id.media_view_pager);
        indicatorView = mLayout.findViewById(R.id.indicator_view);
        rlGridRecycle = mLayout.findViewById(R.id.rl_top_layout);
        flBottomContent = mLayout.findViewById(R.id.fragment_container);

        // 对讲布局
        intercomLayout = mLayout.findViewById(R.id.fragment_monitor_intercom);
        // 云台布局
        ptzLayout = mLayout.findViewById(R.id.fragment_monitor_ptz);
        // 灯光
        lightLayout = mLayout.findViewById(R.id.fragment_monitor_light);
        // 云盘
        cloudLayout = mLayout.findViewById(R.id.fragment_monitor_cloud);

        lsiCloudPlayback = mLayout.findViewById(R.id.lsi_cloud_playback);
        lsiLocalPlayback = mLayout.findViewById(R.id.lsi_local_playback);
        lsiLightAlarm = mLayout.findViewById(R.id.lsi_light_alarm);
        lsiLocalPlayback.setTip(FunSDK.TS("TR_Hard_Disk_Playback_Tip"));

        llFunctionView = mLayout.findViewById(R.id.ll_function_view);
        llFunctionView2 = mLayout.findViewById(R.id.ll_function_view2);

        // Both popups are built with the current activity, so this must run while the fragment is
        // attached. mLlLightAlarm is the light popup's own view, which is later handed to the
        // monitor view to show light or watch-point settings.
        fragmentSportsFilChoicePopup = new FragmentMediaFileChoicePopup(getActivity());
        fragmentLightAlarmPopup = new FragmentLightAlarmPopup(getActivity());
        mLlLightAlarm = fragmentLightAlarmPopup.getLightAlarmView();

        mLisNormalDetectTrack = mLayout.findViewById(R.id.lis_normal_detect_track);
        mNormalTv = mLayout.findViewById(R.id.normal_tv);
        mPtzTv = mLayout.findViewById(R.id.ptz_tv);
        mPtzRootLayout = mLayout.findViewById(R.id.ll_ptz);
        initIntercomLayout();
        initPtzLayout();

        initCloudLayout();
    }


    /**
     * 初始化对讲按钮
     */
    private void initIntercomLayout() {
        btnIntercom = intercomLayout.findViewById(R.id.monitor_talk);
        btnFile = intercomLayout.findViewById(R.id.monitor_view);
        btnCapture = intercomLayout.findViewById(R.id.monitor_snapshot);
    }

    /**
     * 初始化云台控制按钮
     */
    private void initPtzLayout() {
        ptzView = ptzLayout.findViewById(R.id.btn_ptz);
        btnZoomIn = ptzLayout.findViewById(R.id.btn_zoom_in);
        btnZoomOut = ptzLayout.findViewById(R.id.btn_zoom_out);
        TextView zoomInTv = ptzLayout.findViewById(R.id.tv_zoom_in);
        // The zoom labels are the shared zoom string with "+" or "-" appended.
        zoomInTv.setText(getString(R.string.device_ptz_zoom) + "+");
        TextView zoomOutTv = ptzLayout.findViewById(R.id.tv_zoom_out);
        zoomOutTv.setText(getString(R.string.device_ptz_zoom) + "-");
    }

    /**
     * 初始化云盘按钮
     */
    private void initCloudLayout() {
        btnCloudVideo = cloudLayout.findViewById(R.id.monitor_cloud_video);
        btnCloudPic = cloudLayout.findViewById(R.id.monitor_cloud_pic);
    }

    /**
     * 给按钮添加监听
     */
    private void initListener() {
        lsiCloudPlayback.setOnClickListener(this);
        lsiLocalPlayback.setOnClickListener(this);
        lsiLightAlarm.setOnClickListener(this);
        btnFile.setOnButtonClick(this);
        btnCapture.setOnButtonClick(this);
        btnCloudVideo.setOnButtonClick(this);
        btnCloudPic.setOnButtonClick(this);

        mNormalTv.setOnClickListener(this);
        mPtzTv.setOnClickListener(this);

        // The file choice popup reports both plain clicks and ButtonCheck clicks back to this
        // fragment, so onClick and onButtonClick handle its ids as well as the panel's own.
        fragmentSportsFilChoicePopup.setOnClickListener(this);
        fragmentSportsFilChoicePopup.setOnButtonClick(this);

        fragmentLightAlarmPopup.setOnClickListener(this);
        // When the light popup closes, the monitor view is told to hide the light setting view as
        // well.
        fragmentLightAlarmPopup.setPopupDismissListener(new FragmentLightAlarmPopup.OnPopupDismissListener() {
            @Override
            public void onPopupDismiss() {
                iMonitorView.onShowLightSetView(mLlLightAlarm, false);
            }
        });

        ptzView.setOnPtzViewListener(this);
        // Attached only if a listener was supplied earlier through setIntercomTouchListener;
        // otherwise that method attaches it when it is called.
        if (intercomTouchListener != null) {
            btnIntercom.setOnTouchListener(intercomTouchListener);
        }

        btnZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Zoom runs while the button is held. ACTION_DOWN sends code 9 with stop false,
                // and ACTION_UP or ACTION_CANCEL sends it with stop true; each swaps the icon
                // between pressed and normal. Returning false lets the view's own touch handling
                // run as well.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iMonitorView.onZoomCtrl(9, false);
                        btnZoomIn.setImageResource(R.drawable.ic_zoom_in_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iMonitorView.onZoomCtrl(9, true);
                        btnZoomIn.setImageResource(R.drawable.ic_zoom_in_nor);
                        break;
                }
                return false;
            }
        });

        btnZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Same press-and-hold pattern as zoom in, with code 8.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iMonitorView.onZoomCtrl(8, false);
                        btnZoomOut.setImageResource(R.drawable.ic_zoom_out_sel);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iMonitorView.onZoomCtrl(8, true);
                        btnZoomOut.setImageResource(R.drawable.ic_zoom_out_nor);
                        break;
                }
                return false;
            }
        });

        llFunctionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lets the user drag the function panel upward to dismiss it. Each upward move
                // shifts the panel by the offset, with fillAfter holding it there, and releasing
                // after an upward drag runs hideAnimation from that offset. Downward moves are
                // ignored, and returning true consumes the whole gesture. Example: DOWN at y=300,
                // then MOVE to y=180, gives moveY -120.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float moveTemp = event.getY();
                    moveY = moveTemp - lastY;
                    if (moveY < 0) {
                        TranslateAnimation animation = new TranslateAnimation(0, 0, moveY, moveY);
                        animation.setFillAfter(true);
                        llFunctionView.startAnimation(animation);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (moveY < 0) {
                        hideAnimation();
                    }
                }
                return true;
            }
        });
		
		mLisNormalDetectTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detect-track item opens the watch-point view and the light popup only while
                // video plays; otherwise a long toast explains why.
                if (iMonitorView.isVideoPlaying()) {
                    iMonitorView.onShowDetectWatchPointView(mLlLightAlarm, true);
                    fragmentLightAlarmPopup.onShowPopup();
                } else {
                    Toast.makeText(getContext(), FunSDK.TS("TR_Need_Video_Play_Can_Operation"), Toast.LENGTH_LONG).show();
                }
            }


        });
        // Registered after the listeners so the button heights are adjusted once the layout
        // settles.
        adjustLayout();
    }

    /**
     * Returns early if the host activity is gone or the fragment has no context, because inflation
     * needs a context. The preset keypad holder is rebuilt on every call when tours are supported,
     * and then the grid is refreshed.
     */
    private void initPresetLayout() {
        if (activityIsDestroy() || getContext() == null) {
            return;
        }
        if (presenter.isSupportTour()) {
            presetViewHolder = new PresetViewHolder();
            View presetView = LayoutInflater.from(getContext()).inflate(R.layout.view_preset_layout, null);
            presetViewHolder.initView(presetView);
        }

        setGridLayoutData();
    }

    /**
     * Builds the grid item codes from capabilities: 0 for detect track or watch point, 1 and 2 for
     * tours, 3 for the flip/mirror popup, which is always present, and 4 for VR follow. Example:
     * tours supported and nothing else gives [1, 2, 3].
     */
    private void setGridLayoutData() {
        List<Integer> data = new ArrayList<>();
        if (presenter.isSupportDetectTrackWatchPoint()) {
            data.add(0);
        }
        if (presenter.isSupportTour()) {
            data.add(1);
            data.add(2);
        }
        data.add(3);
        if (presenter.isSupportVRFollow()) {
            data.add(4);
        }

        gradViewAddItem(data);
    }

    /**
     * Sets a fresh three-column GridLayoutManager on every call, but creates the adapter, its
     * click listener and the spacing decoration only once. Later calls only swap the data, so
     * decorations are not stacked.
     */
    private void gradViewAddItem(List<Integer> data) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rlGridRecycle.setLayoutManager(layoutManager);
        if (adapter != null) {
            adapter.setData(data);
        } else {
            adapter = new PtzCtrAdapter(getContext(), data);
            adapter.setListener(new PtzCtrAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The value reported by the adapter is passed unchanged to
                    // setButtonCheckListener.
                    setButtonCheckListener(position);
                }
            });
            rlGridRecycle.setAdapter(adapter);
            rlGridRecycle.addItemDecoration(new PtzCtrAdapter.SpaceItemDecoration(20, getContext()), 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the intercom button's pressed state whenever the fragment stops.
        btnIntercom.clearState();
    }

    /**
     * 给功能按钮列表的条目添加监听
     */

    private void setButtonCheckListener(int position) {
        // Routes a grid item. 0 opens the TourFragment in watch-point mode, and 1, 2 and 4 open it
        // in tour mode; both need video to be playing. 3 opens the flip/mirror popup, and any
        // other code does nothing.
        switch (position) {
            case 0:
                if (iMonitorView.isVideoPlaying()) {
                    toggleTourFragment(false);
                } else {
                    Toast.makeText(getContext(), FunSDK.TS("TR_Need_Video_Play_Can_Operation"), Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                // The popup and its two toggle handlers are created once. Each toggle updates the
                // cached command and sends flip and mirror together, reading the other value from
                // the popup's current switch, so changing one switch never resets the other.
                if (mPtzBottomPopWindow == null) {
                    mPtzBottomPopWindow = new PtzBottomPopWindow(getContext());
                    mPtzBottomPopWindow.setOnFlipClick(ischecked -> {
                        if (mUartPTZControlCmd == null) {
                            mUartPTZControlCmd = new UartPTZControlCmd();
                        }
                        mUartPTZControlCmd.setFlipOperation(ischecked);
                        showLoading();
                        mPtzControlCmdManager.setUartPTZControlCmd(presenter.getCurSelDevId(), presenter.getCurSelChnId(), ischecked, mPtzBottomPopWindow.isMirrorOpen(), false);
                    });
                    mPtzBottomPopWindow.setOnMirrorClick(ischecked -> {
                        if (mUartPTZControlCmd == null) {
                            mUartPTZControlCmd = new UartPTZControlCmd();
                        }
                        mUartPTZControlCmd.setMirrorOperation(ischecked);
                        showLoading();
                        mPtzControlCmdManager.setUartPTZControlCmd(presenter.getCurSelDevId(), presenter.getCurSelChnId(), mPtzBottomPopWindow.isFlipOpen(), ischecked, false);
                    });
                }
                // Every press resets the switches to off, drops the cached config and sets the
                // pending flag. The popup itself is shown by onGetResult when the fetched config
                // arrives, and errors are shown for this request.
                mPtzBottomPopWindow.updateView(false, false);
                if (mPtzControlCmdManager != null) {
                    showLoading();
                    mUartPTZControlCmd = null;
                    mIsNeedShowPtzPopWnd = true;
                    mPtzControlCmdManager.setIsNeedShowError(true);
                    mPtzControlCmdManager.getPtzCmdConfig(presenter.getCurSelDevId(), presenter.getCurSelChnId(), true, true);
                }
                break;
            case 1:
            case 2:
            case 4:
                if (iMonitorView.isVideoPlaying()) {
                    toggleTourFragment(true);
                } else {
                    ToastUtils.showShort(getContext(), FunSDK.TS("TR_Need_Video_Play_Can_Operation"));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Creates the TourFragment on first use, sets it to tour or watch-point mode, and refreshes
     * its device, channel and ability manager on every call. It is added the first time, shown if
     * hidden and hidden if visible, so the same item pressed twice closes it. Example: item 1
     * opens it and item 1 again hides it; item 0 while it is open also hides it, now in
     * watch-point mode.
     */
    private void toggleTourFragment(boolean isTour) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        if (tourFragment == null) {
            tourFragment = TourFragment.newInstance();
            tourFragment.setWbsMonitorBottomFragment(this);
            tourFragment.setDevAbilityManager(presenter.getDevAbilityManager());
            tourFragment.showCancelView();
        }

        if (isTour) {   //巡航状态为true，看点状态为false
            tourFragment.setTourShow(true);
            tourFragment.setWatchPointShow(false);
        } else {        //看点状态为true，巡航状态为false
            tourFragment.setTourShow(false);
            tourFragment.setWatchPointShow(true);
        }


        tourFragment.hideWatchPointBtn(true);
        tourFragment.setDevId(presenter.getCurSelDevId(), presenter.getCurSelChnId());
        tourFragment.setDevAbilityManager(presenter.getDevAbilityManager());

        // Looked up by the class-name tag, so a fragment already in the manager is reused rather
        // than added twice.
        if (fragmentManager.findFragmentByTag(TourFragment.class.getName()) == null) {
            beginTransaction.add(R.id.fragment_container, tourFragment, TourFragment.class.getName()).commit();
        } else if (tourFragment.isHidden()) {
            beginTransaction.show(tourFragment).commit();
        } else {
            beginTransaction.hide(tourFragment).commit();
        }
    }

    private void setTourFragmentDetectTrackState(int state) {
        if(null != tourFragment) {
            tourFragment.setDetectTrackSwitch(state);
        }
    }

    private void changeTopLayoutVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            if (layoutMoveOutManager != null) {
                layoutMoveOutManager.showVertical();
            }
        } else if (visibility == View.GONE) {
            layoutMoveOutManager.hideVertical();
        }
    }

    /**
     * 初始化化ViewPager的资源
     */
    private void initData() {
        // Each page's tag is its translated title. getPageTitle returns the tag, and light-page
        // lookups compare against lightLayoutTitle, so the light tag and that field must stay
        // equal.
        intercomLayout.setTag(FunSDK.TS("TR_Monitor_Fun_Intercom"));
        ptzLayout.setTag(FunSDK.TS("TR_Monitor_Fun_Ptz"));
        lightLayout.setTag(FunSDK.TS("TR_Monitor_Fun_Light"));
        cloudLayout.setTag(FunSDK.TS("TR_Monitor_Cloud_Storage"));
        lightLayoutTitle = (String) lightLayout.getTag();

        BaseActivity.initItemLaguage((ViewGroup) cloudLayout);
        BaseActivity.initItemLaguage((ViewGroup) intercomLayout);
        BaseActivity.initItemLaguage((ViewGroup) ptzLayout);

        cloudCalendarPresenter = new CloudCalendarPresenter(this);

        // The move-out manager controls the grid view, with this fragment registered as its
        // listener.
        layoutMoveOutManager = new LayoutMoveOutManager(rlGridRecycle);
        layoutMoveOutManager.setOnLayoutMoveOutListener(this);
        viewPager.addOnPageChangeListener(this);

        // Registered here and removed in onDestroy.
        IAManager.getInstance().addIAManagerListener(this);
        // On the first run updateData sees isSupportCloud as false. updateCloudData calls
        // updateData again once its result arrives.
        updateData();

        updateCloudData();

    }

    /**
     * 展开的Layout添加动画
     *
     * @param showView 要设置动画的View
     */
    public void startShowAnimation(View showView) {
        // Resets moveY so a later hideAnimation starts from the resting position, then slides the
        // view down from one panel height above into place over 500 ms.
        moveY = 0;
        TranslateAnimation animation = new TranslateAnimation(0, 0, -mLayout.getHeight(), 0);
        animation.setDuration(500);
        showView.startAnimation(animation);
    }

    /**
     * ViewPager的适配器
     */
    public class SimpleViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        /**
         * The pages are the views themselves. The constructor copies the given list, so later
         * changes to the caller's list do not alter the adapter.
         */
        public SimpleViewPagerAdapter(List<View> views) {
            this.views = new ArrayList<>();
            if (views != null) {
                this.views.clear();
                this.views.addAll(views);
            }
        }

        /**
         * Returns null for a position past the end instead of throwing; onPageSelected checks for
         * that null.
         */
        public View getView(int position) {
            return (views != null && position < views.size()) ? views.get(position) : null;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        /**
         * Pages are views, so instantiateItem returns the view as its key and an identity
         * comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        /**
         * The title is the page view's tag, set in initData or setLightTitle.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) views.get(position).getTag();
        }

    }

    /**
     * 调整按钮布局边距
     */
    @Override
    public void adjustLayout() {
        // Waits for the indicator's top to change, then calls onEndMove(true) once after 200 ms.
        // The listener removes itself on that first change, so later layout passes do not run it
        // again.
        indicatorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                if (t != oldt) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onEndMove(true);
                        }
                    }, 200);
                    indicatorView.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    /**
     * 调节按钮布局边距
     *
     * @param isUp
     */
    @Override
    public void onEndMove(boolean isUp) {
        // Does nothing until the intercom layout has a height. Otherwise each of the three buttons
        // at least as tall as that layout is capped to its height. Example: a 180 px layout and a
        // 200 px talk button give a max height of 180, while a 150 px button is left as is.
        if (intercomLayout.getHeight() == 0) {
            return;
        }
        if (btnIntercom.getHeight() >= intercomLayout.getHeight()) {
            btnIntercom.setMaxHeight(intercomLayout.getHeight());
        }
        if (btnCapture.getHeight() >= intercomLayout.getHeight()) {
            btnCapture.setMaxHeight(intercomLayout.getHeight());
        }
        if (btnFile.getHeight() >= intercomLayout.getHeight()) {
            btnFile.setMaxHeight(intercomLayout.getHeight());
        }
    }

    /**
     * 改变显示动态数据
     */
    private void updateData() {
        // Re-evaluates capabilities for the selected device and channel and shows or hides the
        // matching controls. Everything runs inside one try block, so an exception in any step
        // stops the remaining steps and is only printed.
        try {
            showPtzViewPosition = 0;

            if (isSupportCloud) {
                lsiCloudPlayback.setVisibility(View.VISIBLE);
            } else {
                lsiCloudPlayback.setVisibility(View.GONE);
            }

            // 本地SD卡回放
            if (DataCenter.getInstance().hasPermissionLocalStorage(presenter.getCurSelDevId())) {
                lsiLocalPlayback.setVisibility(View.VISIBLE);
            } else {
                lsiLocalPlayback.setVisibility(View.GONE);
            }

            // 云台控制
            if (presenter.isSupportPtz()) {
                // Fetched with errors hidden, unlike the grid's explicit request. The reply
                // arrives in onGetResult and refreshes the cached flip and mirror settings that
                // onPtzDirection uses.
                mPtzControlCmdManager.setIsNeedShowError(false);
                mPtzControlCmdManager.getPtzCmdConfig(presenter.getCurSelDevId(), presenter.getCurSelChnId(), true, false);
                iMonitorView.updateSupportPtz(true);
            } else {
                iMonitorView.updateSupportPtz(false);
            }
            // 灯光设置按钮
            if (presenter.isSupportLight()) {
                lsiLightAlarm.setVisibility(View.VISIBLE);
            } else {
                lsiLightAlarm.setVisibility(View.GONE);
            }

            // 对讲功能
            changeIntercomState();

            // 侦测轨迹
            if (presenter.isSupportDetectTrackWatchPoint()) {
                // Results come back through onUpdateDetectTrack, which makes the item visible;
                // without support the item is hidden here.
                presenter.getDetectTrack();
                presenter.getDetectHuman();
            } else {
               mLisNormalDetectTrack.setVisibility(View.GONE);
            }
            // 预置点布局
            initPresetLayout();

            // 支持球机变倍时才显示变倍按钮
            boolean isSupportCtrl = presenter.isSupportBallTelescopic();
            ptzLayout.findViewById(R.id.ll_zoom_in).setVisibility(isSupportCtrl ? View.VISIBLE : View.GONE);
            ptzLayout.findViewById(R.id.ll_zoom_out).setVisibility(isSupportCtrl ? View.VISIBLE : View.GONE);

            // Before the first layout pass the measured height is 0, so the panels keep their XML
            // height until a later call.
            if (mLayout.getMeasuredHeight() > 0) {
                ViewGroup.LayoutParams layoutParams = llFunctionView.getLayoutParams();
                layoutParams.height = mLayout.getMeasuredHeight();
                llFunctionView.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams1 = llFunctionView2.getLayoutParams();
                layoutParams1.height = mLayout.getMeasuredHeight();
                llFunctionView2.setLayoutParams(layoutParams1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the intercom button's label and icons, then its visibility. An IDR device with its talk
     * mode set shows the two-way talk label; otherwise a single window shows intercom and multiple
     * windows show broadcast. In multiple windows the button shows whenever the user has intercom
     * permission, while a single window also needs device support. INVISIBLE keeps the button's
     * space in the layout.
     */
    public void changeIntercomState() {
        if (presenter == null || btnIntercom == null) {
            return;
        }
        // 对讲功能
        if (IdrDefine.isIDR(presenter.getCurSelDevType()) && IdrDefine.getTalkMode(getContext(), presenter.getCurSelDevId())) {
            btnIntercom.setTabText(FunSDK.TS("Double_direction_TalkBack"));
        } else {
            if (iMonitorView.isSingleWnd()) {
                btnIntercom.setTabText(R.string.device_monitor_intercom);
                btnIntercom.setNormalSrc(R.drawable.talk);
                btnIntercom.setSelectedSrc(R.drawable.talk_pressed);
            } else {
                btnIntercom.setTabText(R.string.player_long_press_broadcast);
                btnIntercom.setNormalSrc(R.drawable.ic_broadcast);
                btnIntercom.setSelectedSrc(R.drawable.ic_broadcast_sel);
            }
        }

        boolean showVisibility = iMonitorView.isSingleWnd() ? (presenter.isSupportIntercom()) : true;
        btnIntercom.setVisibility(showVisibility && DataCenter.getInstance().hasPermissionIntercom(presenter.getCurSelDevId()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 显示/隐藏底部的控制界面
     *
     * @param show
     */
    public void setIntercomVisible(boolean show) {
        // Any open TourFragment is hidden first so it does not stay over the panel. Showing makes
        // the panel visible with only the intercom page and slides it in; hiding slides it out.
        hideTourFragment();
        if (show) {
            if (llFunctionView == null) {
                return;
            }
            llFunctionView.setVisibility(View.VISIBLE);
            intercomLayout.setVisibility(View.VISIBLE);
            ptzLayout.setVisibility(View.GONE);
            startShowAnimation(llFunctionView);

        } else {
            hideAnimation();
        }
    }

    /**
     * Same as setIntercomVisible, but shows the PTZ page and switches the tabs to the PTZ side.
     */
    public void setPtzLayoutVisible(boolean show) {
        hideTourFragment();
        if (show) {
            if (llFunctionView == null) {
                return;
            }
            llFunctionView.setVisibility(View.VISIBLE);
            intercomLayout.setVisibility(View.GONE);
            ptzLayout.setVisibility(View.VISIBLE);
            afterPtzClick();
            startShowAnimation(llFunctionView);

        } else {
            hideAnimation();
        }
    }

    /**
     * Showing hides the intercom and PTZ pages and opens the light view through the monitor view
     * and the popup. Hiding removes the panel at once, without hideAnimation. The monitor view's
     * function state is refreshed in both cases.
     */
    public void setLightLayoutVisible(boolean show) {
        if (show) {
            intercomLayout.setVisibility(View.GONE);
            ptzLayout.setVisibility(View.GONE);
            iMonitorView.onShowLightSetView(mLlLightAlarm, true);
            fragmentLightAlarmPopup.onShowPopup();
        } else {
            if (llFunctionView == null) {
                return;
            }

            llFunctionView.setVisibility(View.GONE);
            iMonitorView.onShowLightSetView(mLlLightAlarm, false);
            fragmentLightAlarmPopup.onDismiss();
        }
        iMonitorView.updateFunctionState();
    }

    /**
     * Slides the panel out and closes the light view; does nothing if no monitor view was given.
     */
    public void hideFunctionView() {
        if (iMonitorView == null) {
            return;
        }
        hideAnimation();
        iMonitorView.onShowLightSetView(mLlLightAlarm, false);
        iMonitorView.updateFunctionState();
    }

    /**
     * Updates the tag and the field together so page lookups by title keep matching.
     */
    public void setLightTitle(String title) {
        lightLayout.setTag(title);
        lightLayoutTitle = title;
    }

    /**
     * Slides the panel from its current drag offset to one height above, scaling 500 ms by the
     * distance left. Example: height 600 and moveY -150 give |600-150|*500/600 = 375 ms. When the
     * animation ends, the panel and all three pages are hidden and the monitor view refreshes its
     * function state.
     */
    public void hideAnimation() {
        if (mLayout == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0, 0, moveY, -mLayout.getHeight());
        animation.setDuration((long) (Math.abs(mLayout.getHeight() + moveY) * 500 / mLayout.getHeight()));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llFunctionView.setVisibility(View.GONE);

                intercomLayout.setVisibility(View.GONE);
                ptzLayout.setVisibility(View.GONE);
                cloudLayout.setVisibility(View.GONE);
                iMonitorView.updateFunctionState();
            }
        });
        llFunctionView.startAnimation(animation);
    }

    @Override
    public boolean isActive() {
        // True only while attached and not destroyed, so callers can skip UI updates after
        // teardown.
        return isAdded() && !isFragmentDestroy();
    }

    @Override
    public boolean isSingleWnd() {
        // Falls back to false when no monitor view was given.
        return iMonitorView != null ? iMonitorView.isSingleWnd() : false;
    }

    public boolean isSupportIntercom() {
        if (presenter != null) {
            return presenter.isSupportIntercom();
        }
        return false;
    }

    @Override
    public boolean isLightSetEnable() {
        return presenter.isSupportLight();
    }

    /**
     * Empties the light container before returning it, so the caller fills it fresh and views from
     * an earlier call do not pile up.
     */
    @Override
    public ViewGroup getLightLayout() {
        if (lightLayout != null && lightLayout.getChildCount() > 0) {
            lightLayout.removeAllViews();
        }
        return lightLayout;
    }

    @Override
    public void clearIntercomState() {
        if (btnIntercom != null) {
            btnIntercom.clearState();
        }
    }

    @Override
    public void setIntercomUpEnable(boolean enable) {
        if (btnIntercom != null) {
            btnIntercom.setUpGestureEnable(enable);
        }
    }

    @Override
    public void setIntercomActionDown() {
        if (btnIntercom != null) {
            btnIntercom.actionDown();
        }
    }

    /**
     * The button reports value 1 while checked.
     */
    @Override
    public boolean isIntercomChecked() {
        if (btnIntercom != null) {
            return btnIntercom.getButtonValue() == 1;
        }
        return false;
    }

    /**
     * A null listener keeps the previous one, which is attached to the button again if the button
     * exists.
     */
    @Override
    public void setIntercomTouchListener(View.OnTouchListener touchListener) {
        if (touchListener != null) {
            intercomTouchListener = touchListener;
        }
        if (btnIntercom != null) {
            btnIntercom.setOnTouchListener(intercomTouchListener);
        }
    }

    @Override
    public WbsMonitorBottomContract.IMonitorBottomPresenter getMonitorBottomPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Moves to showPtzViewPosition, which updateData resets to 0, or to page 0 if that index is
     * past the last page. Nothing happens before an adapter exists.
     */
    @Override
    public void turnToFirstPager() {
        if (pagerAdapter == null) {
            return;
        }
        if (showPtzViewPosition < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(showPtzViewPosition, true);
        } else {
            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Scans the page titles for lightLayoutTitle and stops at the first match; with no match the
     * page stays the same.
     */
    @Override
    public void turnToLightPager() {
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (StringUtils.contrast(pagerAdapter.getPageTitle(i).toString(), lightLayoutTitle)) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void updateDevAbilityResult() {
        updateData();
    }

    /**
     * ptzLayout is null until the view is built, so a support change that arrives earlier is
     * ignored.
     */
    @Override
    public void updatePtzSupport() {
        if (ptzLayout != null) {
            updateData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData.
        IAManager.getInstance().removeIAManagerListener(this);
    }

    /**
     * Dispatches clicks from the panel and both popups by view id. Local playback, from the list
     * item or the popup, needs an SD card and opens PlayBackActivity with the current device,
     * channel and cloudState. Cloud entries ask the cloud presenter to check support with type 1
     * and the current channel.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_bottom_bg) {
            hideFunctionView();
        } else if (viewId == R.id.lsi_light_alarm) {
            setLightLayoutVisible(true);
        } else if (viewId == R.id.lsi_local_playback) {
            if (iMonitorView.checkSDCard()) {
                Intent intent = new Intent(getContext(), PlayBackActivity.class);
                intent.putExtra("devId", presenter.getCurSelDevId());
                intent.putExtra("devType", presenter.getCurSelDevType());
                intent.putExtra("cloudState", cloudState);
                intent.putExtra("isNvr", true);
                intent.putExtra("chnId", presenter.getCurSelChnId());
                intent.putExtra("is_activity_destroy_sleep_dev", false);
                startActivity(intent);
                fragmentSportsFilChoicePopup.onDissmiss();
            } else {
                Toast.makeText(getContext(), FunSDK.TS("No_SDcard"), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.lsi_cloud_playback) {
            cloudCalendarPresenter.checkSupportCloud(getContext(), presenter.getCurSelDevId(), 1, presenter.getCurSelChnId());
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (viewId == R.id.popup_record) {
            if (iMonitorView.checkSDCard()) {
                Intent intent = new Intent(getContext(), PlayBackActivity.class);
                intent.putExtra("devId", presenter.getCurSelDevId());
                intent.putExtra("devType", presenter.getCurSelDevType());
                intent.putExtra("cloudState", cloudState);
                intent.putExtra("isNvr", true);
                intent.putExtra("chnId", presenter.getCurSelChnId());
                intent.putExtra("is_activity_destroy_sleep_dev", false);
                startActivity(intent);
                fragmentSportsFilChoicePopup.onDissmiss();
            } else {
                Toast.makeText(getContext(), FunSDK.TS("No_SDcard"), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.popup_cloud) {
            cloudCalendarPresenter.checkSupportCloud(getContext(), presenter.getCurSelDevId(), 1, presenter.getCurSelChnId());
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (viewId == R.id.popup_album) {
            if (iMonitorView.checkSDCard()) {
                startActivity(new Intent(getContext(), DeviceMediaActivity.class));
                fragmentSportsFilChoicePopup.onDissmiss();
            } else {
                Toast.makeText(getContext(), FunSDK.TS("No_SDcard"), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.popup_cancel) {
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (viewId == R.id.btn_add_preset) {
            if (presetViewHolder != null) {
                // The dialog is 80 percent of the screen width and is stored so the keypad's
                // cancel key can dismiss it. Without a keypad holder, which needs tour support,
                // the click does nothing.
                presetViewHolder.showPresetDlg = XMPromptDlg
                        .onShow(getContext(), presetViewHolder.presetLayout, false, (int) (mScreenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, null);
            }
        } else if (viewId == R.id.popup_light_alarm_cancel) {
            fragmentLightAlarmPopup.onDismiss();
        } else if (viewId == R.id.ptz_tv) {
            afterPtzClick();
        } else if (viewId == R.id.normal_tv) {
            afterNormalClick();
        }
    }

    /**
     * Hides the TourFragment only if it exists and is visible, then copies its detect-track switch
     * into the panel's item so both show the same state.
     */
    public void hideTourFragment() {
        if ((tourFragment != null) && (!tourFragment.isHidden())) {
            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            beginTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
            beginTransaction.hide(tourFragment).commit();

            // 关闭tourFragment界面更新侦测轨迹开关状态
            if(null != tourFragment.getDetectTrackSwitch()) {
                mLisNormalDetectTrack.setSwitchState(tourFragment.getDetectTrackSwitch());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting the light page asks the monitor view to show the light settings inside that page's
     * view.
     */
    @Override
    public void onPageSelected(int position) {
        View view = pagerAdapter.getView(position);
        if (view != null && StringUtils.contrast((String) view.getTag(), lightLayoutTitle)) {
            iMonitorView.onShowLightSetView((ViewGroup) view, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onShowCloudCalendar(String devId, int cloudState, boolean isNvr) {
        // Opens cloud playback on today's date; Calendar.MONTH is zero-based and is passed
        // unchanged.
        Calendar nowTime = Calendar.getInstance();
        Intent intent = new Intent(getContext(), CloudPlayBackActivity.class);   //进入云存储回放
        intent.putExtra("year", nowTime.get(Calendar.YEAR));
        intent.putExtra("month", nowTime.get(Calendar.MONTH));
        intent.putExtra("day", nowTime.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("devId", devId);
        intent.putExtra("chnId", presenter.getCurSelChnId());
        intent.putExtra("isNvr", isNvr);
        startActivity(intent);
    }

    @Override
    public void onTurnToCloudWeb(String devId, boolean isNvr) {
        Intent cloudWeb;
        // isHigherVersion picks the newer or the older cloud web activity; the channel extra is
        // added only for NVR devices.
        if (XUtils.isHigherVersion()) {
            cloudWeb = new Intent(getActivity(), CloudWebActivity.class);
        } else {
            cloudWeb = new Intent(getActivity(), OldCloudWebActivity.class);
        }
        if (isNvr) {
            cloudWeb.putExtra("isNvr", true);
            cloudWeb.putExtra("chnId", presenter.getCurSelChnId());
        }
        startActivity(cloudWeb);
    }

    @Override
    public void turnToCloudPic(String startTime, boolean isNvr, int chnId) {
        hideLoading();
        if (startTime != null) {
            if (isNvr) {
                Intent intent = new Intent(getContext(), MessageNotificationActivity.class);
                intent.putExtra("time", startTime);
                intent.putExtra("devId", presenter.getCurSelDevId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), AlarmPicShowActivity.class);
                intent.putExtra("time", startTime);
                intent.putExtra("devId", presenter.getCurSelDevId());
                intent.putExtra("chnId", chnId);
                startActivity(intent);
            }
        } else {
            Toast.makeText(getContext(), FunSDK.TS("EE_NOT_FOUND_ALARM_INFO"), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isShowButtonCheck(int index) {
        boolean enable = false;
        switch (index) {
            case 0:
                enable = presenter.isSupportDetectTrackWatchPoint();//侦测轨迹
                break;
            case 1:
            case 2:
                enable = presenter.isSupportTour(); //巡航与看点
                break;

            case 3:
                enable = true;//云台
                break;
            case 4:
                enable = presenter.isSupportVRFollow();
                break;

            default:
                break;
        }
        return enable;
    }

    /**
     * Switches the bottom tab to PTZ: hides the grid, shows the PTZ pad, moves the tab marker to
     * PTZ and colors its text.
     */
    private void afterPtzClick() {
        rlGridRecycle.setVisibility(View.GONE);
        mPtzRootLayout.setVisibility(View.VISIBLE);
        mLayout.findViewById(R.id.iv_normal).setVisibility(View.INVISIBLE);
        mLayout.findViewById(R.id.iv_ptz).setVisibility(View.VISIBLE);
        mPtzTv.setTextColor(getResources().getColor(R.color.deep_theme_color));
        mNormalTv.setTextColor(Color.GRAY);
    }

    /**
     * Reverse of afterPtzClick: shows the grid, hides the PTZ pad and marks the normal tab.
     */
    private void afterNormalClick() {
        rlGridRecycle.setVisibility(View.VISIBLE);
        mPtzRootLayout.setVisibility(View.GONE);
        mLayout.findViewById(R.id.iv_ptz).setVisibility(View.INVISIBLE);
        mLayout.findViewById(R.id.iv_normal).setVisibility(View.VISIBLE);
        mNormalTv.setTextColor(getResources().getColor(R.color.deep_theme_color));
        mPtzTv.setTextColor(Color.GRAY);
    }

    /**
     * Counts channels that are enabled and still paid for. The first array holds enable flags and
     * the second holds expiration times in seconds; entry i counts when its flag is the string
     * "true" and its time is positive and later than now. Null or mismatched arrays give 0, and a
     * non-numeric time ends the count early. Example: flags [true, false, true] with times
     * [now+100, now+100, 0] give 1.
     */
    public int getNormalUseCount(String[] channels, String[] chsDdl) {
        int num = 0;
        try {
            if (chsDdl != null && channels != null && channels.length == chsDdl.length) {
                for (int i = 0; i < chsDdl.length; i++) {
                    long time = Long.parseLong(chsDdl[i]);
                    if (time > 0 && ("true".equals(channels[i])) && (time > System.currentTimeMillis() / 1000)) {
                        num++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Stores the new selection in the presenter. Once attached, it closes the TourFragment and
     * refreshes cloud data, whose result runs updateData for the new channel.
     */
    @Override
    public void setCurSelDevIdChnId(String devId, int chnId) {
        this.presenter.setCurSelDevId(devId);
        this.presenter.setCurSelChnId(chnId);
        if (isAdded()) {
            hideTourFragment();
            updateCloudData();
        }
    }

    @Override
    public void setIntercomEnable(int chnId, boolean isEnable) {
        // Events for other channels are ignored so they cannot toggle the current channel's
        // button.
        if (chnId != presenter.getCurSelChnId()) {
            return;
        }
        if (btnIntercom != null) {
            btnIntercom.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isIntercomLayoutVisible() {
        return intercomLayout != null && intercomLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isPtzLayoutVisible() {
        return ptzLayout != null && ptzLayout.getVisibility() == View.VISIBLE;
    }
    

    @Override
    public void setLightSetEnable(int chnId, boolean isEnable) {
        // Refreshes only when the light page's presence in layoutList differs from isEnable, which
        // avoids running updateData when nothing would change.
        if (presenter == null || chnId != presenter.getCurSelChnId()) {
            return;
        }
        if (lightLayout != null) {
            if ((isEnable && !layoutList.contains(lightLayout)) || (!isEnable && layoutList.contains(lightLayout))) {
                updateData();
            }
        }
    }

    public boolean isLightLayoutVisible() {
        return lightLayout != null && lightLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onAddWatchPreset(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort(mActivity, R.string.player_video_set_watch_success);
        }
    }

    /**
     * Handles ButtonCheck presses from the panel and the file popup. The file button needs local
     * storage permission and a selected device before it opens the popup in cloud mode. Cloud
     * video and picture checks use types 1 and 2 with channel -1. Every path returns false.
     */
    @Override
    public boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked) {
        int viewID = buttonCheck.getId();
        if (viewID == R.id.monitor_view) {        //查看按钮
            if (!DataCenter.getInstance().hasPermissionLocalStorage(presenter.getCurSelDevId())) {
                Toast.makeText(getContext(), FunSDK.TS("TR_No_Local_Storage_Permission_tip"), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (StringUtils.isStringNULL(presenter.getCurSelDevId())) {
                return false;
            }
            fragmentSportsFilChoicePopup.setIsPopupCloud(true);
            fragmentSportsFilChoicePopup.onShowPopup();
        } else if (viewID == R.id.monitor_snapshot) {    //抓拍按钮
            iMonitorView.captureVideo();
        } else if (viewID == R.id.monitor_cloud_video || viewID == R.id.popup_cloud_video) {
            cloudCalendarPresenter.checkSupportCloud(getContext(), presenter.getCurSelDevId(), 1, -1);
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (viewID == R.id.monitor_cloud_pic || viewID == R.id.popup_cloud_pic) {
            cloudCalendarPresenter.checkSupportCloud(getContext(), presenter.getCurSelDevId(), 2, -1);
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (viewID == R.id.btn_zoom_in) { //远近景
            iMonitorView.onPanoramaPTZEnd();
        }
        return false;
    }

    /**
     * 给云台图标添加监听
     *
     * @param direction
     * @param stop
     */
    @Override
    public void onPtzDirection(int direction, boolean stop) {
        // VR-follow devices stop the IA manager and send the move to the 180 VR handler. On other
        // devices, codes 0 and 1 swap when getPTZUp is true, and 2 and 3 swap when getPTZLeft is
        // true, before the presenter sends the command.
        if (presenter.isSupportVRFollow()) {
            IAManager.getInstance().unInit();
            iMonitorView.on180VRPTZCtrl(direction, stop);
        } else {
            int realDirection = direction;
            if (direction == 1 && getPTZUp(presenter.getCurSelDevId())) {
                realDirection = 0;
            } else if (direction == 0 && getPTZUp(presenter.getCurSelDevId())) {
                realDirection = 1;
            } else if (direction == 2 && getPTZLeft(presenter.getCurSelDevId())) {
                realDirection = 3;
            } else if (direction == 3 && getPTZLeft(presenter.getCurSelDevId())) {
                realDirection = 2;
            }
            presenter.ptzCtrl(realDirection, stop);
        }
    }

    /**
     * True when exactly one of the channel's flip setting and the saved per-device
     * ptz_is_control_up preference is on, so the two cancel out when both are set. Example: flip
     * on with the preference off gives true; both on gives false.
     */
    private boolean getPTZUp(String mDevId) {
        boolean isFlipOperation = mPtzControlCmdManager.isFlipOperation(mDevId, presenter.getCurSelChnId());
        boolean isControlUp = SPUtil.getInstance(getContext()).getSettingParam("ptz_is_control_up" + mDevId, false);

        boolean isBut = isFlipOperation && isControlUp;
        boolean ret = (isFlipOperation || isControlUp) && !isBut;
        return ret;
    }

    /**
     * Same exclusive-or rule, applied to the mirror setting and the ptz_is_control_left
     * preference.
     */
    private boolean getPTZLeft(String mDevId) {
        boolean isMirrorOperation = mPtzControlCmdManager.isMirrorOperation(mDevId, presenter.getCurSelChnId(), true);
        boolean isControlLeft = SPUtil.getInstance(getContext()).getSettingParam("ptz_is_control_left" + mDevId, false);

        boolean isBut = isMirrorOperation && isControlLeft;
        boolean ret = (isMirrorOperation || isControlLeft) && !isBut;
        return ret;
    }

    public void setmLisNormalDetectTrackSwitchState(int state) {
        mLisNormalDetectTrack.setSwitchState(state);
    }

    @Override
    public void onUpdateDetectTrack (DetectTrackBean bean) {
        // Null results are ignored. The item becomes visible only with detect-track support, and
        // its switch is on only when enable equals 1; any other value turns it off.
        if(null != bean) {
            try {
                if (presenter.isSupportDetectTrackWatchPoint()) {
                    mLisNormalDetectTrack.setVisibility(View.VISIBLE);
                }

                mLisNormalDetectTrack.setSwitchState(bean.getEnable() == 1 ? 1 : 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onIAManagerState(IAManager.IA_MANAGER_STATE state) {
    }

    /**
     * Empties the light container when the fragment is hidden, so getLightLayout's caller rebuilds
     * its content next time.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            lightLayout.removeAllViews();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open popups are dismissed on a configuration change such as rotation.
        if (mPtzBottomPopWindow != null && mPtzBottomPopWindow.isShowing()) {
            mPtzBottomPopWindow.dismiss();
        }
        if (fragmentLightAlarmPopup != null && fragmentLightAlarmPopup.isShowing()) {
            fragmentLightAlarmPopup.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables handling of PTZ config replies in onGetResult; onPause turns it off again.
        mIsVisibleToUser = true;

    }

    @Override
    public void onPause() {
        // An open calendar dialog is closed before pausing.
        if (calendarDlg != null && calendarDlg.isShowing()) {
            calendarDlg.onDismiss();
        }
        mIsVisibleToUser = false;
        super.onPause();
    }

    private CalendarDlg calendarDlg;

    /**
     * Asks SysAbilityManager for the device's cloud abilities and derives cloudState and
     * isSupportCloud from the reply, then sets the cloud item's state and reruns updateData. Both
     * values are reset before the decision, so a reply that matches no branch leaves cloud
     * unsupported. A null map sets state 0 and skips updateData, leaving isSupportCloud unchanged.
     */
    private void updateCloudData() {
        if (getContext() == null || presenter == null) {
            return;
        }
        SysAbilityManager.getInstance().isSupports(getContext(), presenter.getCurSelDevId(), true, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> map, boolean isSuccess) {
                if (map != null) {

                    boolean hasPermissionViewCloudWeb = DataCenter.getInstance().hasPermissionViewCloudWeb(presenter.getCurSelDevId());
                    boolean hasPermissionViewCloudVideo = DataCenter.getInstance().hasPermissionViewCloudVideo(presenter.getCurSelDevId());

                    isSupportCloud = false;
                    cloudState = 0;

                    // A missing key counts as false, and a present value is cast to Boolean.
                    boolean cloudStorageSupportable = map.containsKey("xmc.css.vid.support") ? (Boolean) map.get("xmc.css.vid.support") : false;
                    boolean cloudStorageNormalUse = map.containsKey("xmc.css.vid.normal") ? (Boolean) map.get("xmc.css.vid.normal") : false;
                    boolean cloudStorageChEnable = map.containsKey("xmc.css.vid.enable") ? (Boolean) map.get("xmc.css.vid.enable") : false;
                    // Per-channel lists are underscore-separated strings indexed by channel
                    // number. Example: "true_false" means channel 0 is enabled and channel 1 is
                    // not.
                    String[] chsEn = null;
                    if (map.containsKey("xmc.css.vid.enable.channels") && map.get("xmc.css.vid.enable.channels") instanceof String) {
                        String temp = (String) map.get("xmc.css.vid.enable.channels");
                        if (temp != null) {
                            chsEn = temp.split("_");
                        }
                    }
                    String[] channels = null;
                    if (map.containsKey("xmc.css.vid.expirationtime.channels") && map.get("xmc.css.vid.expirationtime.channels") instanceof String) {
                        String temp = (String) map.get("xmc.css.vid.expirationtime.channels");
                        if (temp != null) {
                            channels = temp.split("_");
                        }
                    }

                    // Stays -1 when the key is absent; the checks below treat a negative value as
                    // no channel limit.
                    int maxChNum = -1;
                    if (map.containsKey("xmc.css.maxchannel") && map.get("xmc.css.maxchannel") instanceof Integer) {
                        maxChNum = (int) map.get("xmc.css.maxchannel");
                    }

                    // Per-channel decision: only the entry at the selected channel index is
                    // examined, and then the loop stops. If that index is past the arrays, both
                    // values keep their reset state.
                    if (cloudStorageSupportable && chsEn != null && channels != null && chsEn.length == channels.length) {
                        for (int i = 0; i < channels.length; i++) {
                            try {
                                if (i == presenter.getCurSelChnId()) {
                                    long cloudEndTime = Long.parseLong(channels[i]);
                                    // A non-positive time or a disabled flag gives state 3. Cloud
                                    // is offered only while the count of channels in use is below
                                    // maxChNum and both web and video permissions are held.
                                    // Example: maxChNum 4 with 4 channels in use gives 4 > 4
                                    // false, so cloud is unsupported.
                                    if (cloudEndTime <= 0 || !"true".equals(chsEn[i])) {
                                        cloudState = 3;//通过xmc.css.vid.enable.channels具体来判断是否支持云服务
                                        if ((maxChNum < 0 || maxChNum > getNormalUseCount(chsEn, channels))
                                                && hasPermissionViewCloudWeb
                                                && hasPermissionViewCloudVideo) {
                                            isSupportCloud = true;

                                        } else {
                                            isSupportCloud = false;
                                        }
                                        break;
                                    }
                                    // Still within the paid period: state 1, which needs only
                                    // video permission.
                                    if (cloudEndTime > System.currentTimeMillis() / 1000) {
                                        cloudState = 1;//云视频还在使用期
                                        if (hasPermissionViewCloudVideo) {
                                            isSupportCloud = true;
                                        } else {
                                            isSupportCloud = false;
                                        }
                                        break;
                                    }
                                    // Expired: state 2, with the same limit and permission rule as
                                    // state 3.
                                    cloudState = 2;//过期就在正常使用数量不能大于最大值的情况下才支持
                                    if ((maxChNum < 0 || maxChNum > getNormalUseCount(chsEn, channels))
                                            && hasPermissionViewCloudWeb
                                            && hasPermissionViewCloudVideo) {
                                        isSupportCloud = true;
                                    } else {
                                        isSupportCloud = false;
                                    }
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    } else {     //没有分通道信息时按设备整体的云服务状态判断
                        // Whole-device decision, used when the per-channel lists are absent or
                        // mismatched or support is off. A missing or unparsable expiration time
                        // throws and is counted as expired.
                        boolean isExpire = false;
                        try {
                            long cloudEndTime = Long.parseLong((map.get("xmc.css.vid.expirationtime")).toString());
                            if (cloudEndTime > 0 && cloudEndTime > System.currentTimeMillis() / 1000) {
                                isExpire = false;
                            } else {
                                isExpire = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isExpire = true;
                        }
                        // Unsupported gives state 0. Enabled, in normal use and before expiry
                        // gives 1, which needs video permission. Enabled in any other case gives
                        // 2, and not enabled gives 3; both need web and video permission.
                        if (!cloudStorageSupportable) {
                            cloudState = 0;//设备不支持云服务
                        } else {
                            if (cloudStorageChEnable) {    //支持且启用
                                if (cloudStorageNormalUse && !isExpire) {//还在使用期的云视频
                                    cloudState = 1;
                                    if (hasPermissionViewCloudVideo) {
                                        isSupportCloud = true;
                                    } else {
                                        isSupportCloud = false;
                                    }
                                } else {
                                    cloudState = 2;//云视频过期
                                    if (hasPermissionViewCloudWeb
                                            && hasPermissionViewCloudVideo) {
                                        isSupportCloud = true;
                                    } else {
                                        isSupportCloud = false;
                                    }
                                }
                            } else {
                                cloudState = 3;    //支持云服务，但没启用
                                if (hasPermissionViewCloudWeb
                                        && hasPermissionViewCloudVideo) {
                                    isSupportCloud = true;
                                } else {
                                    isSupportCloud = false;
                                }
                            }
                        }
                    }
                    lsiCloudPlayback.setCloudState(cloudState);
                    updateData();
                } else {
                    cloudState = 0;
                    lsiCloudPlayback.setCloudState(cloudState);
                }
            }
        }, new String[]{"xmc.service"});
    }
}
