/*
 * Edits the smart-alert settings of one channel; the presenter holds the config, and this activity
 * renders it and forwards edits. initData takes chnId from the intent's "data" bundle, shares it
 * with DataCenter and the presenter, and shows a loading dialog. The config is requested only when
 * onChannelState reports state 4 for this device and channel. Presenter callbacks fill in or
 * reveal rows, each user edit is pushed into the presenter right away, and the title's right icon
 * saves and closes the page on success. The ring tone choice goes out and back through
 * DeviceAlarmBellActivity under BELL_SELECT_REQUEST.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.VoiceTipBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BaseConfigActivity;
import com.mobile.main.DataCenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.devset.alarmbell.view.DeviceAlarmBellActivity;
import com.sydevia.devset.idr.humandetection.HumanDetectionActivity;
import com.sydevia.devset.wbs.smartalertset.contract.WbsSmartAlertChnSetContract;
import com.sydevia.devset.wbs.smartalertset.presenter.WbsSmartAlertChnSetPresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 通道智能告警设置页
 */
public class WbsSmartAlertChnSetActivity extends BaseConfigActivity<WbsSmartAlertChnSetPresenter>
        implements WbsSmartAlertChnSetContract.IWbsSmartAlertChnSetView {

    /** 铃音选择界面的请求码 */
    public static final int BELL_SELECT_REQUEST = 100;

    /** 顶部标题栏 */
    private XTitleBar mTitle;

    /** 设备智能告警开关 */
    private ListSelectItem mLsiAlarmSwitch;

    /** 报警时长 */
    private ListSelectItem mLsiAlarmTime;

    /** 报警灯光 */
    private ListSelectItem mLsiAlarmLight;

    /** 报警铃声 */
    private ListSelectItem mLsiAlarmRingTone;

    /** PIR人体检测 */
    private ListSelectItem mLsiAlarmHumanDetection;

    /**报警音量 */
    private ListSelectItem mLsiAlarmVolume;

    /** 告警设置部分（当智能告警开关打开时，告警设置部分显示） */
    private LinearLayout mLlAlarmSet;

    /** 报警时长选择下拉项 */
    private ExtraSpinner<Integer> mSpSmartAlarmDuration;

    /** 告警时长 */
    private String[] mAlarmDurationArray;

    /** 报警音量调节 */
    private SeekBar mSeekBarVolume;

    /** 通道号 */
    private int mChannel;

    @Override
    protected WbsSmartAlertChnSetPresenter createPresenter() {
        return new WbsSmartAlertChnSetPresenter(this);
    }

    @Override
    protected boolean isNeedKeepAlive() {
        return true;
    }

    @Override
    protected boolean isNeedListenChnState() {
        return true;
    }

    @Override
    protected void permissionResult(boolean allGranted, Permission forbiddenPermission) {

    }

    @Override
    protected void permissionGranted(Permission grantedPermission) {

    }

    @Override
    protected void permissionForbidden(Permission forbiddenPermission) {

    }

    @Override
    public void MyOnCreate(Bundle bundle) {
        // The layout must be set before initView, whose findViewById calls need it; initData runs
        // last because it writes into the title bar.
        setContentView(R.layout.activity_wbs_smart_alert_chn_set);

        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 获取View对象
        mTitle = findViewById(R.id.title_alarm_chn_set);
        mLsiAlarmSwitch = findViewById(R.id.lsi_alarm_switch);
        mLsiAlarmTime = findViewById(R.id.lsi_alarm_time);
        mLsiAlarmLight = findViewById(R.id.lsi_alarm_light);
        mLsiAlarmVolume = findViewById(R.id.lsi_alarm_volume);
        mLsiAlarmRingTone = findViewById(R.id.lsi_alarm_ringtone);
        mLsiAlarmHumanDetection = findViewById(R.id.lsi_human_detection_alarm);
        mLlAlarmSet = findViewById(R.id.ll_alarm_set);

        // 设置事件监听器
        mTitle.setLeftClick(this::onTitleLeftClick);
        mTitle.setRightIvClick(this::onTitleRightClick);
        mLsiAlarmSwitch.setOnClickListener(this::onAlarmSwitchClick);

        // 报警时长
        mAlarmDurationArray = new String[]{"5s", "10s", "15s", "20s"};
        mSpSmartAlarmDuration = mLsiAlarmTime.getExtraSpinner();
        // The labels map to values 0..3, so the spinner value is an index, not seconds; seconds
        // are always parsed back from the label text.
        mSpSmartAlarmDuration.initData(mAlarmDurationArray, new Integer[]{0, 1, 2, 3});
        mLsiAlarmTime.setOnClickListener(this::onAlarmTimeClick);
        mSpSmartAlarmDuration.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int index, String data, Object o) {
                if (presenter != null) {
                    // Seconds come from dropping the label's last character: "15s" at index 2
                    // becomes "15", then 15. Labels must stay digits followed by exactly one
                    // character.
                    int time = Integer.parseInt(mAlarmDurationArray[index].substring(0, mAlarmDurationArray[index].length() - 1));
                    presenter.setDurationTime(time);
                }
                mLsiAlarmTime.setRightText(data);
                // After a pick the dropdown is toggled with the same call the title buttons use to
                // close an open extra view.
                mLsiAlarmTime.toggleExtraView(true);
            }
        });

        // 音量控制
        mSeekBarVolume = mLsiAlarmVolume.getExtraSeekbar();
        // The volume row gets its listener and click toggle only when the item provides a seek
        // bar.
        if (mSeekBarVolume != null) {
            mSeekBarVolume.setMax(100);
            // The activity itself is the seek bar listener; see onProgressChanged.
            mSeekBarVolume.setOnSeekBarChangeListener(this);
            mLsiAlarmVolume.setOnClickListener(this::onAlarmVolumeClick);
        }

        // 铃音选择
        mLsiAlarmRingTone.setOnClickListener(this::onAlarmRingToneClick);

        // PIR人体检测
        mLsiAlarmHumanDetection.setOnClickListener(this::onHumanDetectionClick);

    }

    /**
     * 初始化设备数据
     */
    private void initData() {
        showLoadingDialog();
        // The launching intent must carry a bundle extra "data"; a missing "chnId" key reads as
        // channel 0, per Bundle.getInt.
        int channel = getIntent().getBundleExtra("data").getInt("chnId");
        mChannel = channel;
        DataCenter.getInstance().setCurChnId(channel);
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
        if (deviceInfo != null) {
            // If no device info is found, the title keeps its layout text.
            mTitle.setTitleText(deviceInfo.getChnName(channel));
        }
        // The loading dialog stays up until onGetConfigResult; the fetch itself starts from
        // onChannelState, not here.
        presenter.setChnId(channel);
    }

    @Override
    public void OnClicked(int arg0) {

    }

    @Override
    public int OnFunSDKResult(Message arg0, MsgContent arg1) {
        return 0;
    }

    @Override
    public void onChannelState(String devId, int chnId, int state, boolean isDrag) {
        // Events for other devices or channels are ignored.
        if (StringUtils.contrast(devId, GetCurDevId()) && chnId == mChannel) {
            // Only state 4 requests the config, and each such event requests it again. Other
            // states leave the loading dialog showing. isChnStateInit is inherited state set here.
            if (state == 4) {
                presenter.getConfig();
                isChnStateInit = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (seekBar == mSeekBarVolume) {
            // Progress 0 is pushed back to 1, so the lowest volume is 1 of 100. setProgress(1)
            // re-enters this method with 1, which then updates the text and the presenter.
            if (progress <= 0) {
                seekBar.setProgress(1);
            } else {
                mLsiAlarmVolume.setRightText(String.valueOf(progress));
                // This also runs for programmatic setProgress calls such as the one in
                // onGetVolumeResult, so a loaded volume is written back to the presenter
                // unchanged.
                presenter.setVolume(progress);
            }
        }
    }

    @Override
    public void onGetConfigResult(boolean success) {
        // The dialog is hidden on failure too; the rows then keep their layout defaults.
        hideLoadingDialog();
        if (success) {
            // 告警开关
            mLsiAlarmSwitch.setSwitchState(presenter.getAlarmEnable() ? 1 : 0);

            // 告警设置部分
            mLlAlarmSet.setVisibility(presenter.getAlarmEnable() ? View.VISIBLE : View.GONE);

            // 告警时长
            for (int i = 0; i < mAlarmDurationArray.length; i++) {
                // Labels are parsed as in the spinner listener. A duration of 10 matches "10s" at
                // i = 1, which selects index 1 and copies its name. If no label matches, the
                // spinner and text stay unchanged.
                int duration = Integer.parseInt(mAlarmDurationArray[i].substring(0, mAlarmDurationArray[i].length() - 1));
                if (duration == presenter.getDurationTime()) {
                    if (mSpSmartAlarmDuration != null) {
                        mSpSmartAlarmDuration.setValue(i);
                    }
                    if (mLsiAlarmTime != null) {
                        mLsiAlarmTime.setRightText(mSpSmartAlarmDuration.getSelectedName());
                    }
                }
            }
        }
    }

    @Override
    public void onGetVoiceTypeResult(String voiceType) {
        // The ring tone row is revealed only when a voice type string arrives.
        if (voiceType != null) {
            mLsiAlarmRingTone.setVisibility(View.VISIBLE);
            mLsiAlarmRingTone.setRightText(voiceType);
        }
    }

    @Override
    public void onGetPIRAbilityResult(boolean enabled) {
        if (enabled) {
            mLsiAlarmHumanDetection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdatePIRState(boolean open) {
        // The text key depends on the reported PIR state.
        mLsiAlarmHumanDetection.setRightText(FunSDK.TS(open ? "TR_Open" : "close"));
    }

    @Override
    public void onSaveConfigResult(boolean success) {
        hideLoadingDialog();
        // On failure the dialog is hidden and the page stays open with the edits kept.
        if (success) {
            ToastUtils.showShort(this, getString(R.string.common_save_success));
            finish();
        }
    }

    @Override
    public void onGetVolumeResult(boolean success) {
        if (success) {
            mLsiAlarmVolume.setVisibility(View.VISIBLE);
            // setProgress fires onProgressChanged, which echoes the same value to
            // presenter.setVolume; a value of 0 would be raised to 1.
            mSeekBarVolume.setProgress(presenter.getVolume());
            mLsiAlarmVolume.setRightText(String.valueOf(presenter.getVolume()));
        }
    }

    /**
     * 点击标题栏左边菜单时
     */
    public void onTitleLeftClick() {
        // Back closes an open duration dropdown first, then an open volume slider, and finishes
        // only when neither is open. Each press closes at most one.
        if (mLsiAlarmTime.isExtraViewShow()) {
            mLsiAlarmTime.toggleExtraView(true);
            return;
        }

        if (mLsiAlarmVolume.isExtraViewShow()) {
            mLsiAlarmVolume.toggleExtraView(true);
            return;
        }

        finish();
    }

    /**
     * 点击标题栏右边保存图标时
     */
    public void onTitleRightClick() {
        // Same order as back, so saving needs a further tap once every extra view is closed.
        if (mLsiAlarmTime.isExtraViewShow()) {
            mLsiAlarmTime.toggleExtraView(true);
            return;
        }

        if (mLsiAlarmVolume.isExtraViewShow()) {
            mLsiAlarmVolume.toggleExtraView(true);
            return;
        }

        saveConfig();
    }

    /**
     * 点击智能告警开关时
     */
    public void onAlarmSwitchClick(View view) {
        // The switch flips on screen first. The settings block then follows the presenter's value,
        // not the switch directly.
        mLsiAlarmSwitch.setSwitchState(mLsiAlarmSwitch.getSwitchState() == 1 ? 0 : 1);
        presenter.setAlarmEnable(mLsiAlarmSwitch.getSwitchState() == 1);
        mLlAlarmSet.setVisibility(presenter.getAlarmEnable() ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击报警时长
     */
    public void onAlarmTimeClick(View view) {
        mLsiAlarmTime.toggleExtraView();
    }

    /**
     * 点击报警音量
     */
    public void onAlarmVolumeClick(View view) {
        mLsiAlarmVolume.toggleExtraView();
    }

    /**
     * 点击报警铃声
     */
    public void onAlarmRingToneClick(View view) {
        if (presenter != null) {
            List<VoiceTipBean> voiceTipList = presenter.getVoiceTipList();
            // A null list is treated as data not loaded, and a toast shows instead of opening the
            // picker.
            if (voiceTipList != null) {
                Intent intent = new Intent(this, DeviceAlarmBellActivity.class);
                // The cast requires the runtime list to implement Serializable; otherwise it
                // throws ClassCastException.
                intent.putExtra("voiceTips", (Serializable) voiceTipList);
                intent.putExtra("devId", GetCurDevId());
                startActivityForResult(intent, BELL_SELECT_REQUEST);
            } else {
                ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            }
        }
    }

    /**
     * 点击PIR人体检测
     */
    public void onHumanDetectionClick(View view) {
        turnToActivity(HumanDetectionActivity.class);
    }

    /**
     * 接收其它Activity传回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bell request with RESULT_OK is handled, and data must then be non-null.
        if (requestCode == BELL_SELECT_REQUEST && resultCode == RESULT_OK) {
            // A missing extra reads as 0.
            int voiceType = data.getIntExtra("voiceType", 0);
            if (presenter != null) {
                List<VoiceTipBean> voiceTipList = presenter.getVoiceTipList();
                for (VoiceTipBean tipBean: voiceTipList
                ) {
                    // Only a value matching some entry's getVoiceEnum is applied, and the first
                    // match wins; an unknown value changes nothing.
                    if (tipBean.getVoiceEnum() == voiceType) {
                        presenter.setVoiceType(voiceType);
                        mLsiAlarmRingTone.setRightText(tipBean.getVoiceText());
                        break;
                    }
                }
            }
        }
    }

    private void saveConfig() {
        if (presenter != null) {
            // The loading dialog appears only when saveConfig returns true and is hidden in
            // onSaveConfigResult; on false nothing visible happens here.
            boolean result = presenter.saveConfig();
            if (result) {
                showLoadingDialog();
            }
        }
    }
}
