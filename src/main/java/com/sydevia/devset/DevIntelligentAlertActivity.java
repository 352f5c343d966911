/*
 * Shows and edits a device's intelligent alert alarm settings: the on/off switch, alarm duration,
 * ringtone and, where the device supports it, horn volume. initData requests the alarm config, and
 * the volume config when supported, through FunSDK. Replies arrive in OnFunSDKResult, which fills
 * the shared beans and refreshes the rows. A successful alarm read then triggers the ringtone-list
 * read. Any change to switch, duration or ringtone saves the alarm config at once. A successful
 * alarm write chains a volume write if volume was loaded, and the final successful write closes
 * the screen.
 */
package com.sydevia.devset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.VoiceTipBean;
import com.lib.sdk.bean.VoiceTipTypeBean;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.devset.alarmbell.view.DeviceAlarmBellActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DevIntelligentAlertActivity extends BaseActivity {

    /**
     * Starts this screen, passing the flag as a boolean extra under
     * "is_activity_destroy_sleep_dev".
     */
    public static void actionStart(Context context, boolean isActivityDestroySleepDev) {
        Intent intent = new Intent(context, DevIntelligentAlertActivity.class);
        intent.putExtra("is_activity_destroy_sleep_dev", isActivityDestroySleepDev);
        context.startActivity(intent);
    }


    /**
     * Request code for the ringtone picker, matched in onActivityResult so only that picker's
     * result changes the ringtone.
     */
    public static final int BELL_SELECT_REQUEST = 200;

    private XTitleBar mTitle;
    private ListSelectItem mLsiAlarmSwitch;
    private ListSelectItem mLsiAlarmTime;
    private ListSelectItem mLsiAlarmLight;
    private ListSelectItem mLsiAlarmVolume;
    private ListSelectItem mLsiAlarmRingTone;
    private LinearLayout mLlAlarmSet;

    private SeekBar mSeekBarVolume;

    /**
     * Null until the first successful alarm config read. The switch, duration and save paths check
     * it and do nothing while it is null.
     */
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;

    /**
     * Stays null unless the volume config was read. When set, every successful alarm save is
     * followed by saveVolume before the screen closes.
     */
    private DevVolumeBean mDevHornVolumeBean;
    /**
     * Ringtone entries reported by the device. They are used both to name the current tone and as
     * the list handed to the picker.
     */
    private List<VoiceTipBean> mVoiceTipBeanList;

    private ExtraSpinner<Integer> mSpSmartAlarmDuration;

    /**
     * Each label ends in "s". Seconds are taken by dropping the last character, so "15s" gives 15.
     */
    private String[] mAlarmDurationArray;

    /**
     * initView must run before initData so the widgets exist when SDK replies start calling
     * updateView and initVolumeData.
     */
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dev_intelligent_alert);
        initView();
        initData();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // The success path here parses the configs requested through DevGetConfigByJson, told
            // apart by the config name in msgContent.str.
            case 5128: {
                if (msg.arg1 < 0) {
                    //失败
                    hideLoadingDialog();
                    // Failures are hidden from the user for every config except the alarm config.
                    if (StringUtils.contrast("Alarm.IntellAlertAlarm", msgContent.str)) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    }
                } else {
                    if (StringUtils.contrast("Alarm.IntellAlertAlarm", msgContent.str)) {
                        //成功
                        HandleConfigData handleConfigData = new HandleConfigData();
                        // If parsing fails, the chain stops here and the ringtone list is never
                        // requested, so the dialog is hidden at once.
                        if (handleConfigData.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)) {
                            //初始化数据成功
                            mIntelliAlertAlarmBean = (IntelliAlertAlarmBean) handleConfigData.getObj();
                            updateView();
                            // The tip-type read is issued only now because the ringtone lookup
                            // reads EventHandler.VoiceType from the loaded bean. The loading
                            // dialog stays up until that reply arrives.
                            getAbilityVoiceTipType();
                        } else {
                            hideLoadingDialog();
                        }
                    } else if (StringUtils.contrast("Ability.VoiceTipType", msgContent.str)) {//铃声
                        hideLoadingDialog();
                        HandleConfigData typeData = new HandleConfigData();
                        if (typeData.getDataObj(G.ToString(msgContent.pData), VoiceTipTypeBean.class)) {
                            VoiceTipTypeBean bean = (VoiceTipTypeBean) typeData.getObj();
                            mVoiceTipBeanList = bean.getVoiceTips();
                            String toneName = null;
                            if (mVoiceTipBeanList != null) {
                                // No break, so if several entries share the voice type, the last
                                // one's text wins.
                                for (VoiceTipBean voiceTipBean : mVoiceTipBeanList) {
                                    if (voiceTipBean.getVoiceEnum() == mIntelliAlertAlarmBean.EventHandler.VoiceType) {
                                        toneName = voiceTipBean.getVoiceText();
                                    }
                                }
                            }
                            // The ringtone row is made visible only when the current voice type
                            // matches an entry in the list.
                            if (toneName != null) {
                                mLsiAlarmRingTone.setVisibility(View.VISIBLE);
                                mLsiAlarmRingTone.setRightText(toneName);
                            }
                        }
                    } else if ("fVideo.Volume".equals(msgContent.str)) {//喇叭音量
                        try {
                            if (null != msgContent.pData) {
                                // Expects a JSON object whose array is keyed by the full config
                                // name, and reads the first element. An empty or missing array
                                // falls back to bean parsing of the whole payload.
                                JSONArray volArray = JSONObject.parseObject(G.ToString(msgContent.pData))
                                        .getJSONArray(getFullName("fVideo.Volume", -1));
                                if (volArray != null && volArray.size() > 0) {
                                    JSONObject jsonVolObj = (JSONObject) volArray.get(0);
                                    mDevHornVolumeBean = new DevVolumeBean();
                                    mDevHornVolumeBean.setAudioMode(jsonVolObj.getString("AudioMode"));
                                    mDevHornVolumeBean.setLeftVolume(jsonVolObj.getIntValue("LeftVolume"));
                                    mDevHornVolumeBean.setRightVolume(jsonVolObj.getIntValue("RightVolume"));
                                    initVolumeData();
                                } else {
                                    HandleConfigData volConfigData = new HandleConfigData();
                                    if (volConfigData.getDataObj(G.ToString(msgContent.pData), DevVolumeBean.class)) {
                                        mDevHornVolumeBean = (DevVolumeBean) volConfigData.getObj();
                                        initVolumeData();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Same bean-parsing fallback, used when the JSON layout differs enough
                            // to throw, for example on a failed cast.
                            HandleConfigData volConfigData = new HandleConfigData();
                            if (volConfigData.getDataObj(G.ToString(msgContent.pData), DevVolumeBean.class)) {
                                mDevHornVolumeBean = (DevVolumeBean) volConfigData.getObj();
                                initVolumeData();
                            }
                        }
                    }
                }
            }
            break;
            // Handles write replies. A successful alarm write leads to a volume write when volume
            // data exists. Otherwise success ends the screen with a toast.
            case 5129: {
                if (msg.arg1 < 0) {
                    //失败
                    hideLoadingDialog();
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                } else {
                    if (StringUtils.contrast("Alarm.IntellAlertAlarm", msgContent.str)) {
                        if (mDevHornVolumeBean != null) {
                            saveVolume();
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showShort(this, getString(R.string.common_save_success));
                            finish();
                        }
                    } else if (StringUtils.contrast("fVideo.Volume", msgContent.str)) {
                        hideLoadingDialog();
                        ToastUtils.showShort(this, getString(R.string.common_save_success));
                        finish();
                    }
                }
            }
            break;
        }
        return 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSeekBarVolume) {
            // Keeps the minimum at 1. setProgress(1) calls this method again with progress 1,
            // which then updates the label and bean.
            if (progress <= 0) {
                seekBar.setProgress(1);
                return;
            }
            mLsiAlarmVolume.setRightText(String.valueOf(progress));
            // Both channels are given the same value. For example, sliding to 40 sets left and
            // right to 40.
            mDevHornVolumeBean.setLeftVolume(progress);
            mDevHornVolumeBean.setRightVolume(progress);
        }
    }

    @Override
    public void OnClicked(int viewId) {
    }

    private void initView() {
        mTitle = (XTitleBar) findViewById(R.id.title_alarm_chn_set);
        mLsiAlarmSwitch = (ListSelectItem) findViewById(R.id.lsi_alarm_switch);
        mLsiAlarmTime = (ListSelectItem) findViewById(R.id.lsi_alarm_time);
        mLsiAlarmLight = (ListSelectItem) findViewById(R.id.lsi_alarm_light);
        mLsiAlarmVolume = (ListSelectItem) findViewById(R.id.lsi_alarm_volume);
        mLsiAlarmRingTone = (ListSelectItem) findViewById(R.id.lsi_alarm_ringtone);
        mLlAlarmSet = (LinearLayout) findViewById(R.id.ll_alarm_set);
        // Back first collapses whichever extra panel is open, time before volume. It finishes only
        // when neither is open.
        mTitle.setLeftClick(() -> {
            if (mLsiAlarmTime.isExtraViewShow()) {
                mLsiAlarmTime.toggleExtraView(true);
                return;
            }
            if (mLsiAlarmVolume.isExtraViewShow()) {
                mLsiAlarmVolume.toggleExtraView(true);
                return;
            }
            finish();
        });
        mLsiAlarmSwitch.setOnClickListener(v -> {
            // Toggling does nothing until the alarm config has loaded. The switch updates the
            // local bean and saves it right away.
            if (mIntelliAlertAlarmBean == null) {
                return;
            }
            mLsiAlarmSwitch.setSwitchState(mLsiAlarmSwitch.getSwitchState() == 1 ? 0 : 1);
            mIntelliAlertAlarmBean.Enable = (mLsiAlarmSwitch.getSwitchState() == 1);
            mLlAlarmSet.setVisibility(mIntelliAlertAlarmBean.Enable ? View.VISIBLE : View.GONE);
            saveIntelligentConfig();
        });


        mAlarmDurationArray = new String[]{"5s", "10s", "15s", "20s"};
        mSpSmartAlarmDuration = mLsiAlarmTime.getExtraSpinner();
        // Spinner values 0..3 are indexes into mAlarmDurationArray. The duration listener relies
        // on this to map a value back to its label.
        mSpSmartAlarmDuration.initData(mAlarmDurationArray, new Integer[]{0, 1, 2, 3});

        mLsiAlarmTime.setOnClickListener(v -> {
            mLsiAlarmTime.toggleExtraView();
        });

        mSpSmartAlarmDuration.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String name, Integer value) {
                // The spinner value (position 0..3) selects a label whose seconds are stored as the
                // Duration and saved right away, but only once the config has loaded. The label and
                // panel still update when it has not.
                if (mIntelliAlertAlarmBean != null) {
                    // For example, value 2 gives "15s", which becomes Duration 15.
                    String label = mAlarmDurationArray[value];
                    mIntelliAlertAlarmBean.Duration = Integer.parseInt(label.substring(0, label.length() - 1));
                    saveIntelligentConfig();
                }
                mLsiAlarmTime.setRightText(name);
                mLsiAlarmTime.toggleExtraView(true);
            }
        });


        mSeekBarVolume = mLsiAlarmVolume.getExtraSeekbar();
        // Volume controls are wired only if the row provides a seek bar. Range 0..100, floored to
        // 1 by onProgressChanged.
        if (mSeekBarVolume != null) {
            mSeekBarVolume.setMax(100);
            mSeekBarVolume.setOnSeekBarChangeListener(this);
            mLsiAlarmVolume.setOnClickListener(v -> {
                mLsiAlarmVolume.toggleExtraView();
            });
        }
        mLsiAlarmRingTone.setOnClickListener(v -> {
            if (mVoiceTipBeanList != null) {
                for (VoiceTipBean bean : mVoiceTipBeanList) {
                    // Drops the first entry whose enum is -2 or 550 from the shared list before
                    // handing it to the picker. The break is required because removing inside a
                    // for-each would otherwise throw ConcurrentModificationException on the next
                    // step.
                    if (bean.getVoiceEnum() == -2 || bean.getVoiceEnum() == 550) {
                        mVoiceTipBeanList.remove(bean);
                        break;
                    }
                }
                Intent intent = new Intent(this, DeviceAlarmBellActivity.class);
                // The list is sent as a Serializable extra, so the picker receives it with the
                // entry above already removed.
                intent.putExtra("voiceTips", (Serializable) mVoiceTipBeanList);
                intent.putExtra("devId", GetCurDevId());
                startActivityForResult(intent, BELL_SELECT_REQUEST);
            } else {
                ToastUtils.showShort(this,getString(R.string.device_settings_data_exception));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == BELL_SELECT_REQUEST) {
            // A missing extra gives 0. The type is applied and saved only if it matches an entry
            // in the current list.
            int type = data.getIntExtra("voiceType", 0);
            if (mVoiceTipBeanList != null && mIntelliAlertAlarmBean != null) {
                for (VoiceTipBean bean : mVoiceTipBeanList) {
                    if (bean.getVoiceEnum() == type) {
                        mIntelliAlertAlarmBean.EventHandler.VoiceType = type;
                        mLsiAlarmRingTone.setRightText(bean.getVoiceText());
                        saveIntelligentConfig();
                        return;
                    }
                }
            }
        }
    }

    private void initVolumeData() {
        mLsiAlarmVolume.setVisibility(View.VISIBLE);
        // The left channel stands for both, since edits always set both channels alike.
        mSeekBarVolume.setProgress(mDevHornVolumeBean.getLeftVolume());
        mLsiAlarmVolume.setRightText(String.valueOf(mDevHornVolumeBean.getLeftVolume()));
    }

    private void saveVolume() {
        // The volume is sent as a one-element list under the full config name.
        List<DevVolumeBean> oldDevVolumeBeanList = new ArrayList<>();
        oldDevVolumeBeanList.add(mDevHornVolumeBean);
        FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "fVideo.Volume",
                HandleConfigData.getSendData(getFullName("fVideo.Volume", -1),
                        "0x01", oldDevVolumeBeanList), -1, 8000, 0);
    }

    private void initData() {
        showLoadingDialog();
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Alarm.IntellAlertAlarm", 1024, -1, 8000, 0);
        // The volume read is issued only when the device ability value is positive. Otherwise the
        // volume row stays hidden and saves skip the volume write.
        if (FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportSetVolume") > 0) {
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "fVideo.Volume", 1042, -1, 8000, 0);
        }
    }

    private void getAbilityVoiceTipType() {
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Ability.VoiceTipType", 1024, -1, 8000, 0);
    }

    private void updateView() {
        mLsiAlarmSwitch.setSwitchState(mIntelliAlertAlarmBean.Enable ? 1 : 0);
        mLlAlarmSet.setVisibility(mIntelliAlertAlarmBean.Enable ? View.VISIBLE : View.GONE);

        // Finds the label whose seconds equal the stored Duration. For example, Duration 10
        // selects index 1 ("10s"). If none matches, the spinner and label are left unchanged.
        for (int i = 0; i < mAlarmDurationArray.length; i++) {
            int intTime = Integer.parseInt(mAlarmDurationArray[i].substring(0, mAlarmDurationArray[i].length() - 1));
            if (intTime == mIntelliAlertAlarmBean.Duration) {
                if (mSpSmartAlarmDuration != null) {
                    mSpSmartAlarmDuration.setValue(i);
                }
                if (mLsiAlarmTime != null) {
                    mLsiAlarmTime.setRightText(mSpSmartAlarmDuration.getSelectedName());
                }
            }
        }
    }

    public void saveIntelligentConfig() {
        // Shows the loading dialog and writes the whole bean. The reply is handled by the write
        // branch of OnFunSDKResult.
        if (mIntelliAlertAlarmBean != null) {
            showLoadingDialog();
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Alarm.IntellAlertAlarm",
                    HandleConfigData.getSendData(getFullName("Alarm.IntellAlertAlarm",
                            -1), "0x1", mIntelliAlertAlarmBean),
                    -1, 8000, 0);
        }
    }
}
