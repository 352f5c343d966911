/*
 * Shows and edits a device's smart-alert settings: the alarm push switch, smart alert on/off,
 * ringtone, volume, alarm duration, and the voice and light switches. The activity is the view
 * half of a presenter pair. MyOnCreate builds the views and listeners, then asks the presenter for
 * the config and the alarm state. The presenter answers through the on*Result callbacks, which
 * fill in values and reveal sections that start hidden. User actions flip a switch in the UI first
 * and then pass the new value to the presenter, usually behind a loading dialog that
 * onSaveConfigResult hides. The ringtone is picked in DeviceAlarmBellActivity and comes back
 * through onActivityResult.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.TopTextSeekBar;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.VoiceTipBean;
import com.mobile.base.BaseConfigActivity;
import com.mobile.main.DataCenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ItemSetLayout;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.devset.alarmbell.view.DeviceAlarmBellActivity;
import com.sydevia.devset.wbs.smartalertset.contract.WbsSmartAlertSetContract;
import com.sydevia.devset.wbs.smartalertset.presenter.WbsSmartAlertSetPresenter;

import java.io.Serializable;
import java.util.List;

public class WbsSmartAlertSetActivity extends BaseConfigActivity<WbsSmartAlertSetPresenter>
        implements WbsSmartAlertSetContract.IWbsSmartAlertSetView {

    /**
     * Request code for the ringtone picker; onActivityResult only acts on results that carry this
     * code.
     */
    public static final int BELL_SELECT_REQUEST = 200;
    private XTitleBar xTitleBar;
    private ListSelectItem lsiPushSwitch; //推送开关 push switch
    private ListSelectItem lsiSmartAlertSwitch; //智能告警开关 smart alert switch
    private ListSelectItem lsiVoiceType; //智能告警声音 smart alert voice type
    private LinearLayout llVolume;
    private LinearLayout llSmartAlert;
    private View line;
    private ItemSetLayout itemSetLayout;
    private RecyclerView recyclerView;
    private TopTextSeekBar sbSoundSet;

    private LinearLayout llSmartAlarmSet;
    private ListSelectItem mLsiAlarmTime;
    private ExtraSpinner<Integer> mSpSmartAlarmDuration;
    /**
     * Display labels for the alarm duration; each label is a number of seconds followed by one
     * suffix character, which the code strips before parsing.
     */
    private String[] mAlarmDurationArray;
    private ListSelectItem mLsiAlarmVoiceSwitch;
    private ListSelectItem mLsiAlarmLightSwitch;

    @Override
    public void onChannelState(String s, int i, int i1, boolean b) {

    }

    @Override
    public void OnClicked(int id) {

    }

    @Override
    protected void permissionResult(boolean b, Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {

    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    public void onGetVoiceTypeResult(String voiceTypeDes) {
        lsiVoiceType.setRightText(voiceTypeDes);
    }

    @Override
    public void onGetVolumeResult(int value) {
        // The volume row and its divider appear only after the presenter reports a volume, so
        // devices that never report one keep them hidden.
        llVolume.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        sbSoundSet.setProgress(value);
    }

    private void initView() {
        xTitleBar = findViewById(R.id.xb_wbs_smart_alert_set);
        lsiPushSwitch = findViewById(R.id.lsi_push_switch);
        lsiSmartAlertSwitch = findViewById(R.id.lsi_smart_alert_switch);
        llVolume = findViewById(R.id.ll_sound_set);
        line = findViewById(R.id.sound_line);
        lsiVoiceType = findViewById(R.id.lsi_smart_alert_ring);
        llSmartAlert = findViewById(R.id.ll_smart_alert);
        itemSetLayout = findViewById(R.id.il_chn_list);
        llSmartAlarmSet = findViewById(R.id.ll_smart_alarm_set);
        mLsiAlarmTime = findViewById(R.id.lsi_alarm_time);


        // The channel list lives inside the ItemSetLayout's own main layout, so it is looked up
        // there; it is null-checked because that layout may not contain it.
        recyclerView = itemSetLayout.getMainLayout().findViewById(R.id.rv_chn_list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        sbSoundSet = findViewById(R.id.xb_alarm_sound_set);
        mLsiAlarmVoiceSwitch = findViewById(R.id.lsi_alarm_voice_switch);
        mLsiAlarmLightSwitch = findViewById(R.id.lsi_alarm_light_switch);

        // Back on the title bar first closes an open duration dropdown and only finishes the
        // activity when no dropdown is showing.
        xTitleBar.setLeftClick(() -> {

            /*
             *还原点击报警时长后的向下箭头显示
             * Restore the down arrow display after clicking the alarm duration
             */
            if (mLsiAlarmTime.isExtraViewShow()){
                mLsiAlarmTime.toggleExtraView(true);
            }else {
                finish();
            }
        });
        lsiPushSwitch.setOnClickListener(v -> {
            /*
             *判断当前用户是否有报警推送的权限
             *Determine whether the current user has alarm push permission
             */
            if (!DataCenter.getInstance().hasPermissionAlarmPush(GetCurDevId())) {
                ToastUtils.showShort(this, FunSDK.TS("TR_No_Local_Storage_Permission_tip"));
            } else {
                // For this switch, state 0 means push is enabled: a new state of 0 sends true,
                // matching how onGetConfigResult maps isAlarmPushEnable() to 0.
                lsiPushSwitch.setSwitchState(lsiPushSwitch.getSwitchState() == 1 ? 0 : 1);
                presenter.setAlarmPushEnable(lsiPushSwitch.getSwitchState() == 0);
            }

        });
        lsiSmartAlertSwitch.setOnClickListener(v -> {
            // Unlike the push switch, state 1 means smart alert is enabled here.
            lsiSmartAlertSwitch.setSwitchState(lsiSmartAlertSwitch.getSwitchState() == 1 ? 0 : 1);
            // The loading dialog opens only when the presenter reports that a request was actually
            // sent.
            if (presenter.setSmartAlertEnable(lsiSmartAlertSwitch.getSwitchState() == 1)) {
                showLoadingDialog();
            }
            // Visibility follows the presenter's stored flag, not the switch, so the UI matches
            // whatever the presenter accepted.
            if (presenter.isSmartAlertEnable()) {
                llSmartAlarmSet.setVisibility(View.VISIBLE);
                sbSoundSet.setVisibility(View.VISIBLE);
            } else {
                llSmartAlarmSet.setVisibility(View.GONE);
                sbSoundSet.setVisibility(View.GONE);
            }
        });
        lsiVoiceType.setOnClickListener(v -> {
            /*
             *跳转到铃声列表界面 Jump to ringtone list interface
             * View:
             * @see DeviceAlarmBellActivity 报警响声设置界面 Alarm sound setting interface
             */
            if (presenter != null) {

                // A null list means the ringtone options were never loaded, so the picker is not
                // opened and an error toast is shown.
                List<VoiceTipBean> voiceList = presenter.getVoiceTipList();
                if (voiceList != null) {
                    Intent intent = new Intent(WbsSmartAlertSetActivity.this, DeviceAlarmBellActivity.class);
                    intent.putExtra("voiceTips", (Serializable) voiceList);
                    intent.putExtra("devId", GetCurDevId());
                    int selectVoice = presenter.getVoiceType();
                    intent.putExtra("selected", selectVoice);
                    startActivityForResult(intent, BELL_SELECT_REQUEST);
                } else {
                    ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
                }
            }
        });
        sbSoundSet.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The volume can never go below 1. Dragging to 0 snaps back to 1, and that
                // setProgress call fires this listener again with 1, which then updates the label.
                if (progress <= 0) { // 最低是1 Minimum value is 1
                    seekBar.setProgress(1);
                } else {
                    sbSoundSet.setTopText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    // The volume is sent only when the drag ends, so intermediate positions
                    // produce no requests.
                    if (presenter.setVolume(seekBar.getProgress())) {
                        showLoadingDialog();
                    }
                }
            }
        });
        // The label above the thumb is refreshed on every layout pass, so it matches progress that
        // was set from code, such as in onGetVolumeResult.
        sbSoundSet.getViewTreeObserver().addOnGlobalLayoutListener(() -> sbSoundSet.setTopText(String.valueOf(sbSoundSet.getProgress())));

        mAlarmDurationArray = new String[]{"5s", "10s", "15s", "20s"};
        mSpSmartAlarmDuration = mLsiAlarmTime.getExtraSpinner();
        // Spinner keys are the array indices 0 to 3; the seconds value is derived from the label
        // text, not from the key.
        mSpSmartAlarmDuration.initData(mAlarmDurationArray, new Integer[]{0, 1, 2, 3});
        mLsiAlarmTime.setOnClickListener(v -> mLsiAlarmTime.toggleExtraView());


        mSpSmartAlarmDuration.setOnExtraSpinnerItemListener((pos, showName, key) -> {
            if (null != presenter) {
                showLoadingDialog();
                // For "15s", substring(0, 2) gives "15", so 15 is sent. This only works if every
                // label ends in exactly one non-digit character.
                presenter.setDurationTime(Integer.parseInt(mAlarmDurationArray[pos].substring(0, mAlarmDurationArray[pos].length() - 1)));
            }
            //设置右侧文本框的时间  Set the time of the right text box
            mLsiAlarmTime.setRightText(showName);
            // Passing true closes the dropdown after a choice, the same call the back button uses.
            mLsiAlarmTime.toggleExtraView(true);
        });
        /*
         *没有报警推送的权限，隐藏推送开关选项
         *Hide the push switch if there is no alarm push permission
         */
        if (DataCenter.getInstance().hasPermissionAlarmPush(GetCurDevId())) {
            lsiPushSwitch.setVisibility(View.VISIBLE);
        } else {
            lsiPushSwitch.setVisibility(View.GONE);
        }

        /*
         *语音播报开关切换 Voice broadcast switch toggle
         */
        mLsiAlarmVoiceSwitch.setOnClickListener(v -> {
            // Like the push switch, these switches use state 0 for on, so setVoiceSwitch receives
            // true when the new state is 0.
            mLsiAlarmVoiceSwitch.setSwitchState(mLsiAlarmVoiceSwitch.getSwitchState() == 1 ? 0 : 1);
            showLoadingDialog();
            // The loading dialog is shown unconditionally here, unlike the smart alert and volume
            // handlers.
            presenter.setVoiceSwitch(mLsiAlarmVoiceSwitch.getSwitchState() == 0);
        });
        /*
         *灯光开关切换 Light switch toggle
         */
        mLsiAlarmLightSwitch.setOnClickListener(v -> {
            mLsiAlarmLightSwitch.setSwitchState(mLsiAlarmLightSwitch.getSwitchState() == 1 ? 0 : 1);
            showLoadingDialog();
            // Same inverted mapping as the voice switch: state 0 sends true to setLightSwitch.
            presenter.setLightSwitch(mLsiAlarmLightSwitch.getSwitchState() == 0);
        });
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wbs_smart_alert_set);
        // Views and listeners must exist before initData, because the presenter's callbacks write
        // straight into these fields.
        initView();
        initData();

        // This request runs even when initData has already called finish for an unknown device.
        presenter.getDevAlarmState();

    }

    private void initData() {
        // A device missing from the local database ends the screen at once, and no config request
        // is made.
        if (DataCenter.getInstance().getDBDeviceInfo(GetCurDevId()) != null) {
            showLoadingDialog();
            presenter.getConfig();
        } else {
            finish();
        }
    }

    @Override
    protected WbsSmartAlertSetPresenter createPresenter() {
        return new WbsSmartAlertSetPresenter(this);
    }

    @Override
    protected boolean isNeedListenChnState() {
        return false;
    }

    @Override
    protected boolean isNeedKeepAlive() {
        return false;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onSaveConfigResult(boolean isSuccess) {
        // The dialog is hidden on failure too; only success shows a toast.
        hideLoadingDialog();
        if (isSuccess) {
            ToastUtils.showShort(this, getString(R.string.common_save_success));
        }
    }

    @Override
    public void onGetConfigResult(boolean isSupport) {
        hideLoadingDialog();
        // The push switch is set whether or not smart alert is supported, using the inverted
        // 0-means-on mapping.
        lsiPushSwitch.setSwitchState(presenter.isAlarmPushEnable() ? 0 : 1);
        if (isSupport) {
            llSmartAlert.setVisibility(View.VISIBLE);
            lsiSmartAlertSwitch.setSwitchState(presenter.isSmartAlertEnable() ? 1 : 0);
            if (presenter.isSmartAlertEnable()) {
                llSmartAlarmSet.setVisibility(View.VISIBLE);
            } else {
                llSmartAlarmSet.setVisibility(View.GONE);
            }
            // The duration is matched by parsing each label back to seconds. If the device reports
            // a value not in the list, for example 7, no index matches and the spinner and right
            // text keep their previous values.
            for (int i = 0; i < mAlarmDurationArray.length; i++) {
                if (Integer.parseInt(mAlarmDurationArray[i].substring(0, mAlarmDurationArray[i].length() - 1)) == presenter.getDurationTime()) {
                    if (null != mSpSmartAlarmDuration) {
                        mSpSmartAlarmDuration.setValue(i);
                    }

                    if (null != mLsiAlarmTime) {
                        // The right text is copied from the spinner's selected name, so the
                        // spinner must be set first.
                        mLsiAlarmTime.setRightText(mSpSmartAlarmDuration.getSelectedName());
                    }
                }
            }
        } else {
            llSmartAlert.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetVoiceLightSwitchResult(boolean voiceSwitch, boolean lightSwitch) {
        // These switches start hidden and appear only once the device reports their state.
        mLsiAlarmVoiceSwitch.setVisibility(View.VISIBLE);
        mLsiAlarmLightSwitch.setVisibility(View.VISIBLE);
        mLsiAlarmVoiceSwitch.setSwitchState(voiceSwitch ? 0 : 1);
        mLsiAlarmLightSwitch.setSwitchState(lightSwitch ? 0 : 1);
    }

    @Override
    public int getPushSwitchState() {
        // Returns the raw UI state (0 means push on), not a boolean, so callers must apply the
        // same mapping.
        return lsiPushSwitch.getSwitchState();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BELL_SELECT_REQUEST && resultCode == RESULT_OK) {
            // This runs only for this screen's request code and RESULT_OK. The picker's voiceType
            // defaults to 0 if the extra is missing.
            int voiceType = data.getIntExtra("voiceType", 0);
            if (presenter != null) {
                List<VoiceTipBean> voiceList = presenter.getVoiceTipList();
                // Only a value found in the loaded list is saved. An unknown voiceType sends
                // nothing and leaves the label unchanged.
                for (VoiceTipBean voice : voiceList) {
                    if (voice.getVoiceEnum() == voiceType) {
                        showLoadingDialog();
                        presenter.setVoiceType(voiceType);
                        lsiVoiceType.setRightText(voice.getVoiceText());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released after the base cleanup, so no callbacks of its own outlive
            // the screen.
            presenter.release();
        }
    }
}
