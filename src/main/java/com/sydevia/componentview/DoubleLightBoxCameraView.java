/*
 * Builds and drives a settings panel for one camera's white light and its intelligent alert alarm.
 * The constructor inflates the layout and wires every control. A showView call then asks FunSDK
 * for the "Camera.WhiteLight" config; the channel variant also asks DevAbilityManager about
 * "IntellAlertAlarm", and onDevAbilitySupport answers with further requests for the alarm, volume
 * and PIR configs. Each reply comes back through OnFunSDKResult, matched on the config name, and
 * fills the shared beans mWhiteLight, mIntelliAlertAlarmBean and mDevHornVolumeBean and their
 * controls; the alarm reply also chains a request for the voice tip list. User edits change those
 * same beans in place, and sendData, saveSmartAlarm or saveVolume write the whole bean back.
 */
package com.sydevia.componentview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.ChannelSystemFunction;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.VoiceTipBean;
import com.lib.sdk.bean.VoiceTipTypeBean;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.data.WhiteLight;
import com.sydevia.devset.DevIntelligentAlertActivity;
import com.sydevia.devset.alarmbell.view.BellCustomizeActivity;
import com.sydevia.devset.idr.humandetection.HumanDetectionActivity;
import com.sydevia.devset.intelligentvigilance.view.IntelligentVigilanceActivity;
import com.sydevia.manager.device.DevAbilityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Settings view that acts as its own click, seek bar and device ability listener. mChnId is -1
 * until a channel is supplied through showView(parent, params, chnId), and that value decides how
 * configs are named and sent.
 */
public class DoubleLightBoxCameraView extends BaseView implements View.OnClickListener, DevAbilityManager.OnDevAbilityListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Section container whose background setDarkMode swaps between none and a rounded white
     * drawable.
     */
    private LinearLayout mLlModeParent;
    /**
     * Row showing the light work mode; its drop-down spinner is mSpControlMode.
     */
    private ListSelectItem mLisControlMode;
    private ExtraSpinner mSpControlMode;
    /** 白光灯 */
    protected WhiteLight mWhiteLight;
    /** 选择灯光控制开始时间 */
    protected TextView mWhiteLightOpenTime;
    /** 选择灯光控制结束时间 */
    protected TextView mWhiteLightCloseTime;
    /**
     * Start/end time block; every branch of the mode spinner hides it.
     */
    protected LinearLayout mTimeSettingLayout;
    /**
     * Sensitivity and duration block, made visible only for the "Intelligent" work mode.
     */
    protected LinearLayout mIntelligentModelLayout;
    private ListSelectItem mListIntelligentSensitivity;
    private ExtraSpinner<Integer> mSpIntelligentSensitivity;
    private ListSelectItem mListIntelligentDuration;
    private ExtraSpinner<Integer> mSpIntelligentDuration;
    private ListSelectItem mListIntelligentVigilance;
    private Context mContext;
    /**
     * -1 means device level, with no channel. Any other value is the channel index used for
     * requests, for config names and for filtering ability callbacks.
     */
    private int mChnId = -1;

    /**
     * Labels end in a single "s" that is cut off to get seconds, e.g. "30s" gives 30.
     */
    private String[] durationArray;
    /**
     * Positions 0..2 map to device levels 1, 3 and 5 (position * 2 + 1).
     */
    private String[] levelArray;
    private DevAbilityManager mDevAbilityManager;

    private LinearLayout mLlSmartAlarm;// 设备智能告警模块
    private ListSelectItem mLsiSmartAlarmSwitch;// 告警开关
    private ListSelectItem mLsiSmartAlarmDuration;// 灯光时长
    private ExtraSpinner<Integer> mSpSmartAlarmDuration;// 灯光时长
    /**
     * Alarm light durations in the same "<seconds>s" form as durationArray.
     */
    private String[] mAlarmDurationArray;
    private ListSelectItem mLsiSmartAlarmLight;// 灯光频闪
    private ListSelectItem mLsiSmartAlarmVoice;// 声音提示
    private ListSelectItem mLsiSmartAlarmRing;// 铃声
    /**
     * Null until the "Alarm.IntellAlertAlarm" reply is parsed, which is why the click handlers
     * check it before use.
     */
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    private ListSelectItem mLsiSmartAlarmBodyTrigger;// 人体检测
    /**
     * Created from the "fVideo.Volume" reply; the seek bar keeps its left and right volumes equal.
     */
    private DevVolumeBean mDevHornVolumeBean;
    private SeekBar mSeekBarVolume;
    /**
     * Voice tips from "Ability.VoiceTipType"; each one pairs a display text with an enum value.
     */
    private List<VoiceTipBean> mVoiceTipBeanList;
    /**
     * Order matters: position 0 is sent as "Auto", 1 as "Close" and 2 as "Intelligent".
     */
    private String[] mControlModeArray;

    /**
     * Inflates the view at once, with no parent, so every field is bound and every listener is set
     * by the time the constructor returns.
     */
    public DoubleLightBoxCameraView(Context context, String devId) {
        super.onAttach(context);
        mContext = context;
        this.devId = devId;
        mDevAbilityManager = DevAbilityManager.getInstance();
        // The registration stays in place until onActivityDestroyed removes it, so this view gets
        // ability callbacks for every device and filters them itself.
        mDevAbilityManager.addListener(this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        onCreateView(inflater, null);
    }

    /**
     * Only called after the alarm bean has been parsed, so the reply handler can compare tips
     * against mIntelliAlertAlarmBean.EventHandler.VoiceType.
     */
    private void getAbilityVoiceTipType() {
        FunSDK.DevGetConfigByJson(mUserId, devId, "Ability.VoiceTipType", 1024, mChnId, 8000, 0);
    }

    /**
     * Sets up the motion-triggered light duration picker; a choice changes the light's
     * MoveTrigLight and pushes the whole WhiteLight.
     */
    private void initDuration() {
        durationArray = new String[]{"5s", "10s", "30s", "60s", "90s", "120s"};
        mSpIntelligentDuration = mListIntelligentDuration.getExtraSpinner();
        // Spinner values are positions 0..5, not seconds; seconds are always parsed back from the
        // label text.
        mSpIntelligentDuration.initData(durationArray, new Integer[]{0, 1, 2, 3, 4, 5});
        mListIntelligentDuration.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListIntelligentDuration.toggleExtraView(mView);
            }
        });
        mSpIntelligentDuration.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int position, String item, Object value) {
                if (mWhiteLight != null && mWhiteLight.getMoveTrigLight() != null) {
                    // Example: position 3 gives "60s", the last character is dropped, and 60 is
                    // stored as the duration before sendData.
                    mWhiteLight.getMoveTrigLight().setDuration(Integer.parseInt(durationArray[position].substring(0, durationArray[position].length() - 1)));
                    sendData();
                } else {
                    // Shown when no light config is loaded yet or the light has no MoveTrigLight;
                    // in that case nothing is sent.
                    ToastUtils.showShort(mContext.getApplicationContext(), "当前灯泡不支持该模式");
                }
                // The label is set and the drop-down closed in both branches.
                mListIntelligentDuration.setRightText(item);
                mListIntelligentDuration.toggleExtraView(true, mView);
            }
        });
    }

    /**
     * Sets up the sensitivity picker; the three localized labels stand for device levels 1, 3 and
     * 5.
     */
    private void initSensitivity() {
        levelArray = new String[]{mContext.getString(R.string.settings_level_low), mContext.getString(R.string.settings_level_middle), mContext.getString(R.string.settings_level_high)};
        mSpIntelligentSensitivity = mListIntelligentSensitivity.getExtraSpinner();
        mSpIntelligentSensitivity.initData(levelArray, new Integer[]{0, 1, 2});
        mListIntelligentSensitivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListIntelligentSensitivity.toggleExtraView(mView);
            }
        });
        mSpIntelligentSensitivity.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int position, String item, Object value) {
                if (mWhiteLight != null && mWhiteLight.getMoveTrigLight() != null) {
                    // Position 0 gives 1, 1 gives 3 and 2 gives 5; the reverse mapping (level - 1)
                    // / 2 is used when a config is loaded.
                    mWhiteLight.getMoveTrigLight().setLevel(position * 2 + 1);
                    sendData();
                } else {
                    ToastUtils.showShort(mContext.getApplicationContext(), "当前灯泡不支持该模式");
                }
                mListIntelligentSensitivity.setRightText(item);
                mListIntelligentSensitivity.toggleExtraView(true, mView);
            }
        });
    }

    /**
     * Copies the parsed alarm bean into the switch and duration controls. It needs
     * mIntelliAlertAlarmBean set and mAlarmDurationArray built by initSmartAlarmDuration.
     */
    private void initSmartAlarmData() {
        // 总开关
        mLsiSmartAlarmSwitch.setSwitchState(mIntelliAlertAlarmBean.Enable ? 1 : 0);
        // The detail block is only shown here, never hidden; hiding happens in the switch click
        // handler.
        if (mIntelliAlertAlarmBean.Enable) {
            mLlSmartAlarm.setVisibility(View.VISIBLE);
        }
        // 灯光时长
        for (int j = 0; j < mAlarmDurationArray.length; j++) {
            // Example: Duration 15 matches "15s" at index 2. A duration with no matching label
            // leaves the spinner and the text unchanged.
            if (Integer.parseInt(mAlarmDurationArray[j].substring(0, mAlarmDurationArray[j].length() - 1)) == mIntelliAlertAlarmBean.Duration) {
                if (mSpSmartAlarmDuration != null) {
                    mSpSmartAlarmDuration.setValue(j);
                }
                if (mLsiSmartAlarmDuration != null) {
                    mLsiSmartAlarmDuration.setRightText(mSpSmartAlarmDuration.getSelectedName());
                }
            }
        }
    }

    /**
     * Sets up the alarm light duration picker; a choice writes seconds into the alarm bean and
     * saves it.
     */
    private void initSmartAlarmDuration() {
        mAlarmDurationArray = new String[]{"5s", "10s", "15s", "20s"};
        mSpSmartAlarmDuration = mLsiSmartAlarmDuration.getExtraSpinner();
        mSpSmartAlarmDuration.initData(mAlarmDurationArray, new Integer[]{0, 1, 2, 3});
        mLsiSmartAlarmDuration.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLsiSmartAlarmDuration.toggleExtraView(mView);
            }
        });
        mSpSmartAlarmDuration.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int position, String item, Object value) {
                if (mIntelliAlertAlarmBean != null) {
                    // Example: position 1, "10s", stores 10. Before the alarm config has loaded
                    // only the label changes.
                    mIntelliAlertAlarmBean.Duration = Integer.parseInt(mAlarmDurationArray[position].substring(0, mAlarmDurationArray[position].length() - 1));
                    saveSmartAlarm();
                }
                mLsiSmartAlarmDuration.setRightText(item);
                mLsiSmartAlarmDuration.toggleExtraView(true, mView);
            }
        });
    }

    /**
     * Wires the alarm master switch and the human detection entry row.
     */
    private void initSmartAlarmListener() {
        // 告警总开关
        mLsiSmartAlarmSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the displayed state first, then reads it back to get the new Enable value,
                // so the UI and the bean agree.
                mLsiSmartAlarmSwitch.setSwitchState(mLsiSmartAlarmSwitch.getSwitchState() == 1 ? 0 : 1);
                if (mIntelliAlertAlarmBean != null) {
                    // The detail block follows the flag, and the whole bean is saved on every
                    // toggle.
                    mIntelliAlertAlarmBean.Enable = mLsiSmartAlarmSwitch.getSwitchState() == 1 ? true : false;
                    if (mIntelliAlertAlarmBean.Enable) {
                        mLlSmartAlarm.setVisibility(View.VISIBLE);
                    } else {
                        mLlSmartAlarm.setVisibility(View.GONE);
                    }
                    saveSmartAlarm();
                }
            }
        });
        // 人体检测 跳转检测配置
        mLsiSmartAlarmBodyTrigger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a channel, the detection screen gets the device id and the current channel
                // is stored in DataCenter. Without one, IDR-type devices open the intelligent
                // alert screen instead and neither target gets extras.
                if (mChnId >= 0) { // 通道
                    Intent detectionIntent = new Intent(mContext, HumanDetectionActivity.class);
                    detectionIntent.putExtra("devId", devId);
                    if (mChnId >= 0) {
                        DataCenter.getInstance().setCurChnId(mChnId);
                    }
                    mContext.startActivity(detectionIntent);
                } else {
                    if (IdrDefine.isIDR(DataCenter.getInstance().getDeviceType(devId))) {
                        Intent intent = new Intent(mContext, DevIntelligentAlertActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent detectionIntent = new Intent(mContext, HumanDetectionActivity.class);
                        mContext.startActivity(detectionIntent);
                    }
                }
            }
        });
    }

    /**
     * Called only once mDevHornVolumeBean exists; shows the voice row with a 0..100 slider that
     * starts at the left volume.
     */
    private void initVolume() {
        mLsiSmartAlarmVoice.setVisibility(View.VISIBLE);
        mSeekBarVolume = mLsiSmartAlarmVoice.getExtraSeekbar();
        mSeekBarVolume.setMax(100);
        mSeekBarVolume.setProgress(mDevHornVolumeBean.getLeftVolume());
        // The listener is attached after setProgress, so the starting value does not pass through
        // onProgressChanged.
        mSeekBarVolume.setOnSeekBarChangeListener(this);
        mLsiSmartAlarmVoice.setRightText(String.valueOf(mDevHornVolumeBean.getLeftVolume()));
        mLsiSmartAlarmVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLsiSmartAlarmVoice.toggleExtraView(mView);
            }
        });
    }

    /**
     * Builds the ringtone picker from the voice tip list, with display text and enum value kept in
     * parallel arrays by index.
     */
    private void initRingtone() {
        mLsiSmartAlarmRing.setVisibility(View.VISIBLE);
        int length = mVoiceTipBeanList.size();
        String[] voiceTypeArray = new String[length];
        Integer[] valueArray = new Integer[length];
        for (int i = 0; i < mVoiceTipBeanList.size(); i++) {
            VoiceTipBean bean = mVoiceTipBeanList.get(i);
            voiceTypeArray[i] = bean.getVoiceText();
            valueArray[i] = bean.getVoiceEnum();
        }
        mLsiSmartAlarmRing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLsiSmartAlarmRing.toggleExtraView(mView);
            }
        });
        // The spinner is held only in a local variable, so setDarkMode and resetView reach it
        // through the row.
        ExtraSpinner<Integer> mSpSmartAlarmRing = mLsiSmartAlarmRing.getExtraSpinner();
        if (mSpSmartAlarmRing != null) {
            mSpSmartAlarmRing.initData(voiceTypeArray, valueArray);
            // Preselects the entry whose enum value equals the alarm's current VoiceType.
            mSpSmartAlarmRing.setValue(mIntelliAlertAlarmBean.EventHandler.VoiceType);
            mSpSmartAlarmRing.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
                @Override
                public void onItemClick(int position, String item, Object value) {
                    if (mIntelliAlertAlarmBean != null) {
                        // value is the Integer that initData paired with the clicked text, i.e. the
                        // VoiceEnum of that tip.
                        mIntelliAlertAlarmBean.EventHandler.VoiceType = (int) value;
                        saveSmartAlarm();
                        // For the enum values -2 and 550, the bell customise screen is opened for
                        // result with request code 100 after the save. mContext must be an
                        // Activity here or the cast throws.
                        if ((int) value == -2 || (int) value == 550) {
                            Intent intent = new Intent(mContext, BellCustomizeActivity.class);
                            intent.putExtra("devId", devId);
                            intent.putExtra("chnId", mChnId);
                            ((Activity) mContext).startActivityForResult(intent, 100);
                        }
                    }
                    mLsiSmartAlarmRing.setRightText(item);
                    mLsiSmartAlarmRing.toggleExtraView(true, mView);
                }
            });
            // The list can arrive after setDarkMode has already run, so a spinner built later
            // takes the current theme here.
            if (isDarkMode) {
                mSpSmartAlarmRing.setIsDarkMode(true);
            }
        }
    }

    /**
     * Sets up the work mode picker. Choosing a mode changes mWhiteLight.WorkMode, toggles the
     * dependent blocks and sends the light config.
     */
    private void initWhiteLightSwitch() {
        // mContext is set in the constructor before onCreateView, so the localized array is built
        // on the normal path.
        if (mContext != null) {//将灯的模式进行国际化
            mControlModeArray = new String[]{
                    mContext.getString(R.string.player_full_color_vision),
                    mContext.getString(R.string.player_general_night_vision),
                    mContext.getString(R.string.player_double_light_vision),
            };
        }
        mLisControlMode.setTip(XUtils.getLightViewTips(mControlModeArray));
        mSpControlMode = mLisControlMode.getExtraSpinner();
        mSpControlMode.initData(mControlModeArray, new Integer[]{0, 1, 2});
        mLisControlMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisControlMode.toggleExtraView(mView);
            }
        });
        mSpControlMode.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int position, String item, Object value) {
                // Until the light config has loaded, only the label changes and nothing is sent.
                if (mWhiteLight != null) {
                    switch (position) {
                        case 0://全彩
                            {
                                mTimeSettingLayout.setVisibility(View.GONE);
                                mIntelligentModelLayout.setVisibility(View.GONE);
                                // removeViewVisible is called along with setVisibility so the row
                                // also drops these blocks from its own expanded state.
                                mLisControlMode.removeViewVisible(mIntelligentModelLayout);//隐藏掉布局
                                mLisControlMode.removeViewVisible(mTimeSettingLayout);//隐藏掉布局
                                mWhiteLight.setWorkMode("Auto");
                                sendData();
                                break;
                            }
                        case 1://联动交错
                            {
                                mTimeSettingLayout.setVisibility(View.GONE);
                                mIntelligentModelLayout.setVisibility(View.GONE);
                                mLisControlMode.removeViewVisible(mIntelligentModelLayout);//隐藏掉布局
                                mLisControlMode.removeViewVisible(mTimeSettingLayout);//隐藏掉布局
                                mWhiteLight.setWorkMode("Close");
                                sendData();
                                break;
                            }
                        case 2://智能联动
                            {
                                // Intelligent mode is only applied when the light has
                                // MoveTrigLight data; otherwise nothing is changed or sent, but
                                // the label below still shows the choice.
                                if (mWhiteLight.getMoveTrigLight() != null) {
                                    mWhiteLight.setWorkMode("Intelligent");
                                    mIntelligentModelLayout.setVisibility(View.VISIBLE);
                                    mTimeSettingLayout.setVisibility(View.GONE);
                                    mLisControlMode.removeViewVisible(mTimeSettingLayout);
                                    int level = mWhiteLight.getMoveTrigLight().getLevel();
                                    int duration = mWhiteLight.getMoveTrigLight().getDuration();
                                    // Restores the pickers from the device values, e.g. level 5
                                    // gives position 2; an even level such as 4 rounds down to
                                    // position 1.
                                    mSpIntelligentSensitivity.setValue((level - 1) / 2);
                                    mListIntelligentSensitivity.setRightText(mSpIntelligentSensitivity.getSelectedName());
                                    // Finds the label whose seconds equal the stored duration;
                                    // with no match the duration picker keeps its previous choice.
                                    for (int i = 0; i < durationArray.length; i++) {
                                        if (Integer.parseInt(durationArray[i].substring(0, durationArray[i].length() - 1)) == duration) {
                                            mSpIntelligentDuration.setValue(i);
                                            mListIntelligentDuration.setRightText(mSpIntelligentDuration.getSelectedName());
                                        }
                                    }
                                    sendData();
                                }
                                break;
                            }
                        default:
                            break;
                    }
                }
                mLisControlMode.setRightText(item);
                mLisControlMode.toggleExtraView(true, mView);
            }
        });
    }

    /**
     * Sends the whole alarm bean under its channel-qualified config name. The wait dialog shown
     * here is dismissed in the 5129 branch of OnFunSDKResult.
     */
    private void saveSmartAlarm() {
        if (mIntelliAlertAlarmBean != null) {
            if (mStateChangeListener != null) {
                mStateChangeListener.showWaitDialog();
            }
            FunSDK.DevSetConfigByJson(mUserId, devId, "Alarm.IntellAlertAlarm", HandleConfigData.getSendData(BaseActivity.getFullName("Alarm.IntellAlertAlarm", mChnId), "0x1", mIntelliAlertAlarmBean), mChnId, 8000, 0);
        }
    }

    /**
     * Wraps the single volume bean in a list before sending. The JSON key is channel-qualified,
     * while the request passes -1 as its channel argument.
     */
    private void saveVolume() {
        if (mDevHornVolumeBean != null) {
            if (mStateChangeListener != null) {
                mStateChangeListener.showWaitDialog();
            }
            ArrayList<DevVolumeBean> list = new ArrayList<>();
            list.add(mDevHornVolumeBean);
            FunSDK.DevSetConfigByJson(mUserId, devId, "fVideo.Volume", HandleConfigData.getSendData(BaseActivity.getFullName("fVideo.Volume", mChnId), "0x01", list), -1, 8000, 0);
        }
    }

    /**
     * Lets the base class handle the message first, then routes replies by msg.what and, for 5128,
     * by the config name in msgContent.str. Always returns 0.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        super.OnFunSDKResult(msg, msgContent);
        switch (msg.what) {
            case 5128:
                if ("Camera.WhiteLight".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        // mConfigData comes from the base class; a failed parse leaves mWhiteLight
                        // unchanged.
                        if ( mConfigData.getDataObj(G.ToString(msgContent.pData), WhiteLight.class )) {
                            mWhiteLight = (WhiteLight) mConfigData.getObj();
                            if (mWhiteLight != null) {
                                // "Auto" selects position 0 and "Close" position 1. "Intelligent"
                                // selects position 2 only when MoveTrigLight exists. Any other
                                // mode, or "Intelligent" without MoveTrigLight, shows the data
                                // exception toast.
                                if (mWhiteLight.getWorkMode().equals("Auto") ) {//白天黑夜模式，即全彩模式
                                    if (mSpControlMode != null) {
                                        mSpControlMode.setValue(0);
                                    }
                                    if (mIntelligentModelLayout != null) {
                                        mIntelligentModelLayout.setVisibility(View.GONE);
                                    }
                                    if (mLisControlMode != null) {
                                        mLisControlMode.setRightText(mSpControlMode.getSelectedName());
                                    }
                                } else if (mWhiteLight.getWorkMode().equals("Close")) {// 联动交错
                                    if (mSpControlMode != null) {
                                        mSpControlMode.setValue(1);
                                    }
                                    if (mIntelligentModelLayout != null) {
                                        mIntelligentModelLayout.setVisibility(View.GONE);
                                    }
                                    if (mLisControlMode != null) {
                                        mLisControlMode.setRightText(mSpControlMode.getSelectedName());
                                    }
                                } else if (mWhiteLight.getWorkMode().equals("Intelligent") && mWhiteLight.getMoveTrigLight() != null) {//智能联动模式
                                    if (mSpControlMode != null) {
                                        mSpControlMode.setValue(2);
                                    }
                                    if (mIntelligentModelLayout != null) {
                                        mLisControlMode.setRightText(mSpControlMode.getSelectedName());
                                    }
                                    if (mLisControlMode != null) {
                                        mIntelligentModelLayout.setVisibility(View.VISIBLE);
                                    }
                                    int level = mWhiteLight.getMoveTrigLight().getLevel();
                                    int duration = mWhiteLight.getMoveTrigLight().getDuration();
                                    if (mSpIntelligentSensitivity != null) {
                                        // Same level-to-position mapping as the mode picker: level
                                        // 1 gives 0, 3 gives 1, 5 gives 2.
                                        mSpIntelligentSensitivity.setValue((level - 1) / 2);
                                    }
                                    if (mListIntelligentSensitivity != null) {
                                        mListIntelligentSensitivity.setRightText(mSpIntelligentSensitivity.getSelectedName());
                                    }
                                    for (int i = 0; i < durationArray.length; i++) {
                                        if (Integer.parseInt(durationArray[i].substring(0, durationArray[i].length() - 1)) == duration) {
                                            if (mSpIntelligentDuration != null) {
                                                mSpIntelligentDuration.setValue(i);
                                            }
                                            if (mListIntelligentDuration != null) {
                                                mListIntelligentDuration.setRightText(mSpIntelligentDuration.getSelectedName());
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(mContext.getApplicationContext(), mContext.getString(R.string.device_settings_data_exception));
                                    if (mStateChangeListener != null) {
                                        mStateChangeListener.dismissDialog();
                                    }
                                }
                                // Dismissed again after every branch, so the dialog closes
                                // whichever mode was parsed.
                                if (mStateChangeListener != null) {
                                    mStateChangeListener.dismissDialog();
                                }
                            }
                        }
                    } else {
                        if (mStateChangeListener != null) {
                            mStateChangeListener.dismissDialog();
                        }
                    }
                } else if ("Alarm.IntellAlertAlarm".equals(msgContent.str)) {
                    // The reply is only used when its JSON holds the channel-qualified key, e.g. a
                    // per-channel name when mChnId >= 0.
                    JSONObject jSonObject = JSONObject.parseObject(G.ToString(msgContent.pData));
                    if (jSonObject != null && jSonObject.containsKey(BaseActivity.getFullName("Alarm.IntellAlertAlarm", mChnId))) {
                        HandleConfigData<IntelliAlertAlarmBean> info = new HandleConfigData<>();
                        if (info.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)) {
                            // Reveals the alert section, fills its controls and then chains the
                            // voice tip request. The chained request needs the bean that is stored
                            // here.
                            View Layout = mView.findViewById(R.id.intelligent_alert_layout);
                            Layout.setVisibility(View.VISIBLE);
                            mIntelliAlertAlarmBean = info.getObj();
                            initSmartAlarmData();
                            getAbilityVoiceTipType();
                        }
                    }
                    // Dismissed whether or not parsing succeeded.
                    if (mStateChangeListener != null) {
                        mStateChangeListener.dismissDialog();
                    }
                } else if (StringUtils.contrast("Ability.VoiceTipType", msgContent.str)) {
                    HandleConfigData<VoiceTipTypeBean> info = new HandleConfigData<>();
                    if (info.getDataObj(G.ToString(msgContent.pData), VoiceTipTypeBean.class)) {
                        mVoiceTipBeanList = info.getObj().getVoiceTips();
                        if (mView != null) {
                            String voiceText = null;
                            if (mVoiceTipBeanList != null) {
                                // Looks for the tip whose enum equals the alarm's VoiceType; if
                                // several match, the last one wins.
                                for (VoiceTipBean bean : mVoiceTipBeanList) {
                                    if (bean.getVoiceEnum() == mIntelliAlertAlarmBean.EventHandler.VoiceType) {
                                        voiceText = bean.getVoiceText();
                                    }
                                }
                            }
                            // With no match, or a null list, voiceText stays null and is passed as the
                            // label text as it is.
                            mLsiSmartAlarmRing.setRightText(voiceText);
                            // Rebuilds the picker from the new list each time this reply arrives.
                            initRingtone();
                        }
                    }
                } else if ("fVideo.Volume".equals(msgContent.str)) {
                    try {
                        // Reads the first element of the channel-qualified array by hand. If the
                        // array is missing or empty, it falls back to parsing the payload as a
                        // single DevVolumeBean.
                        JSONArray jsonArray = JSONObject.parseObject(G.ToString(msgContent.pData)).getJSONArray(BaseActivity.getFullName("fVideo.Volume", mChnId));
                        if (jsonArray != null && jsonArray.size() > 0) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            mDevHornVolumeBean = new DevVolumeBean();
                            mDevHornVolumeBean.setAudioMode(jsonObject.getString("AudioMode"));
                            mDevHornVolumeBean.setLeftVolume(jsonObject.getIntValue("LeftVolume"));
                            mDevHornVolumeBean.setRightVolume(jsonObject.getIntValue("RightVolume"));
                            initVolume();
                        } else {
                            HandleConfigData<DevVolumeBean> info = new HandleConfigData<>();
                            if (info.getDataObj(G.ToString(msgContent.pData), DevVolumeBean.class)) {
                                mDevHornVolumeBean = info.getObj();
                                initVolume();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (StringUtils.contrast("Alarm.PIR", msgContent.str)) {
                    HandleConfigData<AlarmInfoBean> info = new HandleConfigData<>();
                    if (info.getDataObj(G.ToString(msgContent.pData), AlarmInfoBean.class)) {
                        try {
                            AlarmInfoBean bean;
                            // The parsed object can be a list or a single bean; for a list only
                            // the first element is used.
                            if (info.getObj() instanceof List) {
                                bean = ((List<AlarmInfoBean>) info.getObj()).get(0);
                            } else {
                                bean = ((AlarmInfoBean) info.getObj());
                            }
                            if (bean != null) {
                                mLsiSmartAlarmBodyTrigger.setVisibility(View.VISIBLE);
                                // Shows the row with an open or closed label taken from the PIR
                                // Enable flag.
                                mLsiSmartAlarmBodyTrigger.setRightText(bean.Enable ? R.string.common_open : R.string.common_close);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 5129:
                // This branch only closes the wait dialog that the three save paths open.
                if (mStateChangeListener != null) {
                    mStateChangeListener.dismissDialog();
                }
                break;
        }
        return 0;
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    /**
     * Unregisters from DevAbilityManager, undoing the registration made in the constructor.
     */
    @Override
    public void onActivityDestroyed(Activity act) {
        super.onActivityDestroyed(act);
        if (mDevAbilityManager != null) {
            mDevAbilityManager.removeListener(this);
        }
    }

    /**
     * Time rows hand the displayed time to mTimeSettingListener, with true for the start time and
     * false for the end. The vigilance row opens its own screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_open_time_rl_white_light) {
            String open_time = mWhiteLightOpenTime.getText().toString().trim();
            // Expects "HH:mm" text, e.g. "07:30" gives hour 7 from characters 0..1 and minute 30
            // from index 3 onward.
            mTimeSettingListener.updateTime(Integer.parseInt(open_time.substring(0, 2)), Integer.parseInt(open_time.substring(3)), true);
        } else if (id == R.id.setting_close_time_rl_white_light) {
            String close_time = mWhiteLightCloseTime.getText().toString().trim();
            mTimeSettingListener.updateTime(Integer.parseInt(close_time.substring(0, 2)), Integer.parseInt(close_time.substring(3)), false);
        } else if (id == R.id.intelligent_vigilance_set) {
            if (mContext != null)
                mContext.startActivity(new Intent(mContext, IntelligentVigilanceActivity.class ));
        }
    }

    /**
     * Inflates with no parent, binds every row, and only then runs the init methods, because they
     * take spinners from the bound rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.layout_double_light_box_camera, null);
        mLisControlMode = mView.findViewById(R.id.lsi_control_mode);
        mWhiteLightOpenTime = mView.findViewById(R.id.open_setting_text_white_light);
        mView.findViewById(R.id.setting_open_time_rl_white_light).setOnClickListener(this);
        mView.findViewById(R.id.setting_close_time_rl_white_light).setOnClickListener(this);
        mWhiteLightCloseTime = mView.findViewById(R.id.close_setting_text_white_light);
        mTimeSettingLayout = mView.findViewById(R.id.time_setting);
        mIntelligentModelLayout = mView.findViewById(R.id.ll_intelligent_model_setting);
        mListIntelligentVigilance = mView.findViewById(R.id.intelligent_vigilance_set);
        mListIntelligentDuration = mView.findViewById(R.id.lsi_intelligent_duration);
        mListIntelligentSensitivity = mView.findViewById(R.id.lsi_intelligent_sensitivity);
        mListIntelligentVigilance.setOnClickListener(this);
        mLlSmartAlarm = mView.findViewById(R.id.ll_smart_alarm_set);
        mLsiSmartAlarmSwitch = mView.findViewById(R.id.lsi_smart_alarm_switch);
        mLsiSmartAlarmDuration = mView.findViewById(R.id.lsi_smart_alarm_duration);
        mLsiSmartAlarmLight = mView.findViewById(R.id.lsi_smart_alarm_light);
        mLsiSmartAlarmVoice = mView.findViewById(R.id.lsi_smart_alarm_voice);
        mLsiSmartAlarmRing = mView.findViewById(R.id.lsi_smart_alarm_ring);
        mLsiSmartAlarmBodyTrigger = mView.findViewById(R.id.lsi_body_trigger);
        mLlModeParent = mView.findViewById(R.id.ll_mode_parent);

        // Applies the app's language handling to every item in the inflated tree before the init
        // steps set their own texts.
        BaseActivity.initItemLaguage((ViewGroup) mView);

        initWhiteLightSwitch();
        initDuration();
        initSensitivity();
        initSmartAlarmListener();
        // mAlarmDurationArray has to exist before initSmartAlarmData runs on the alarm reply.
        initSmartAlarmDuration();
        return mView;
    }

    /**
     * Only acts on callbacks for this device and the current mChnId that carry a
     * ChannelSystemFunction. Always returns false.
     */
    @Override
    public boolean onDevAbilitySupport(String devId, int chnId, Object ability, boolean isSupport) {
        if (StringUtils.contrast(this.devId, devId)) {
            if (chnId == mChnId) {
                if (ability instanceof ChannelSystemFunction) {
                    ChannelSystemFunction channelSystemFunction = (ChannelSystemFunction) ability;
                    // The volume and PIR fetches are nested inside the alarm check, so neither is
                    // requested for a channel without IntellAlertAlarm.
                    if (channelSystemFunction.isSupport("IntellAlertAlarm", chnId)) {
                        FunSDK.DevGetConfigByJson(mUserId, devId, "Alarm.IntellAlertAlarm", 1024, mChnId, 8000, 0);
                        if (channelSystemFunction.isSupport("SupportSetVolume", chnId)) {
                            FunSDK.DevGetConfigByJson(mUserId, devId, "fVideo.Volume", 1042, mChnId, 8000, 0);
                        }
                        if (channelSystemFunction.isSupport("LowPowerCameraSupportPir", chnId)) {
                            // Uses the callback's chnId, which equals mChnId because of the check
                            // above.
                            FunSDK.DevGetConfigByJson(mUserId, devId, "Alarm.PIR", 1024, chnId, 8000, 0);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mSeekBarVolume == seekBar) {
            mLsiSmartAlarmVoice.setRightText(String.valueOf(progress));
            mDevHornVolumeBean.setRightVolume(progress);
            mDevHornVolumeBean.setLeftVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Saves once per drag, using the value left by the last onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekBarVolume) {
            saveVolume();
        }
    }

    /**
     * Collapses any drop-down that is still expanded so the panel comes back closed.
     */
    @Override
    public void resetView() {
        if (mLisControlMode != null && mLisControlMode.isExtraViewShow()) {
            mLisControlMode.toggleExtraView(true);
        }
        if (mListIntelligentDuration != null && mListIntelligentDuration.isExtraViewShow()) {
            mListIntelligentDuration.toggleExtraView(true);
        }
        if (mListIntelligentSensitivity != null && mListIntelligentSensitivity.isExtraViewShow()) {
            mListIntelligentSensitivity.toggleExtraView(true);
        }
        if (mLsiSmartAlarmDuration != null && mLsiSmartAlarmDuration.isExtraViewShow()) {
            mLsiSmartAlarmDuration.toggleExtraView(true);
        }

        if (mLsiSmartAlarmRing != null && mLsiSmartAlarmRing.isExtraViewShow()) {
            mLsiSmartAlarmRing.toggleExtraView(true);
        }
    }

    /**
     * Writes the whole mWhiteLight. Device level uses the plain config name, channel -1 and an
     * 8000 timeout. A channel uses the qualified name, that channel and 5000.
     */
    @Override
    protected void sendData() {
        if (mStateChangeListener != null) {
            mStateChangeListener.showWaitDialog();
        }
        if (mChnId == -1) {
            FunSDK.DevSetConfigByJson(mUserId, devId, "Camera.WhiteLight", HandleConfigData.getSendData("Camera.WhiteLight", "0x01", mWhiteLight), -1, 8000, 0);
        } else {
            FunSDK.DevSetConfigByJson(mUserId, devId, "Camera.WhiteLight", HandleConfigData.getSendData(HandleConfigData.getFullName("Camera.WhiteLight", mChnId), "0x01", mWhiteLight), mChnId, 5000, 0);
        }
    }

    /**
     * Swaps backgrounds and arrow icons for every row between the dark and normal sets, then
     * passes the flag to each spinner that exists. mView and the rows must already be bound.
     */
    @Override
    public void setDarkMode(boolean isDarkMode) {
        super.setDarkMode(isDarkMode);
        if (isDarkMode) {
            mView.setBackground(null);
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.color_transparent_1f));
            mLlModeParent.setBackground(null);
            setListSelectItemDarkMode(mLisControlMode);
            mLisControlMode.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});
            setListSelectItemDarkMode(mListIntelligentSensitivity);
            mListIntelligentSensitivity.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});
            setListSelectItemDarkMode(mListIntelligentDuration);
            mListIntelligentDuration.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});
            setListSelectItemDarkMode(mListIntelligentVigilance);
            // The vigilance and body trigger rows use the "next" icon for both states.
            mListIntelligentVigilance.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_next_white});

            mView.findViewById(R.id.intelligent_alert_layout).setBackground(null);
            setListSelectItemDarkMode(mLsiSmartAlarmSwitch);
            setListSelectItemDarkMode(mLsiSmartAlarmDuration);
            mLsiSmartAlarmDuration.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});
            setListSelectItemDarkMode(mLsiSmartAlarmVoice);
            mLsiSmartAlarmVoice.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});
            setListSelectItemDarkMode(mLsiSmartAlarmRing);
            mLsiSmartAlarmRing.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});
            setListSelectItemDarkMode(mLsiSmartAlarmBodyTrigger);
            mLsiSmartAlarmBodyTrigger.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_next_white});
        } else {
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            mLlModeParent.setBackground(mContext.getDrawable(R.drawable.corner_white_bg));
            setListSelectItemNormal(mLisControlMode);
            mLisControlMode.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});
            setListSelectItemNormal(mListIntelligentSensitivity);
            mListIntelligentSensitivity.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});
            setListSelectItemNormal(mListIntelligentDuration);
            mListIntelligentDuration.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});
            setListSelectItemNormal(mListIntelligentVigilance);
            mListIntelligentVigilance.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_next});


            mView.findViewById(R.id.intelligent_alert_layout).setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            setListSelectItemNormal(mLsiSmartAlarmSwitch);
            setListSelectItemNormal(mLsiSmartAlarmDuration);
            mLsiSmartAlarmDuration.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});
            setListSelectItemNormal(mLsiSmartAlarmVoice);
            mLsiSmartAlarmVoice.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});
            setListSelectItemNormal(mLsiSmartAlarmRing);
            mLsiSmartAlarmRing.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});
            setListSelectItemNormal(mLsiSmartAlarmBodyTrigger);
            mLsiSmartAlarmBodyTrigger.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_next});
        }
        if (mSpControlMode != null) {
            mSpControlMode.setIsDarkMode(isDarkMode);
        }
        if (mSpIntelligentDuration != null) {
            mSpIntelligentDuration.setIsDarkMode(isDarkMode);
        }
        if (mSpIntelligentSensitivity != null) {
            mSpIntelligentSensitivity.setIsDarkMode(isDarkMode);
        }
        if (mSpSmartAlarmDuration != null) {
            mSpSmartAlarmDuration.setIsDarkMode(isDarkMode);
        }
        // The ringtone spinner is not a field, so it is taken from its row and skipped if it has
        // not been built yet.
        if (mLsiSmartAlarmRing != null && mLsiSmartAlarmRing.getExtraSpinner() != null) {
            mLsiSmartAlarmRing.getExtraSpinner().setIsDarkMode(isDarkMode);
        }
    }

    /**
     * Returns false without changes when the light has no WorkPeriod, or when the new time equals
     * the other end. Example: an end of 22:00 rejects a start of 22:00.
     */
    @Override
    public boolean setTime(int hour, int minute, boolean isOpenTime) {
        WhiteLight.WorkPeriod workPeriod = mWhiteLight.getWorkPeriod();
        if (workPeriod == null) {
            return false;
        }
        if (isOpenTime) {
            if (hour == workPeriod.getEHour() && minute == workPeriod.getEMinute()) {
                ToastUtils.showLong(mContext, FunSDK.TS("Start_And_End_Time_Unable_Equal"));
                return false;
            }
            // On success the label, the WorkPeriod start fields and the device are all updated,
            // and the method returns true.
            mWhiteLightOpenTime.setText(ParseTimeUtil.combineTime(hour) + ":" + ParseTimeUtil.combineTime(minute));
            mWhiteLight.getWorkPeriod().setSHour(hour);
            mWhiteLight.getWorkPeriod().setSMinute(minute);
            sendData();
        } else {
            if (hour == workPeriod.getSHour() && minute == workPeriod.getSMinute()) {
                ToastUtils.showLong(mContext, FunSDK.TS("Start_And_End_Time_Unable_Equal"));
                return false;
            }
            // Same as the start branch, but writes the end fields and checks against the start
            // time.
            mWhiteLightCloseTime.setText(ParseTimeUtil.combineTime(hour) + ":" + ParseTimeUtil.combineTime(minute));
            mWhiteLight.getWorkPeriod().setEHour(hour);
            mWhiteLight.getWorkPeriod().setEMinute(minute);
            sendData();
        }
        return true;
    }

    /**
     * Device-level entry: fetches the light config with channel -1 unless the base flag isSuccess
     * says it has already loaded.
     */
    @Override
    public void showView(ViewGroup viewParent, ViewGroup.LayoutParams params) {
        if (!isSuccess) {
            FunSDK.DevGetConfigByJson(mUserId, devId, "Camera.WhiteLight", 1024, -1, 8000, 0);
        }
        // The vigilance row is shown only when the device reports the PEAInHumanPed alarm ability
        // with a value above zero.
        if (FunSDK.GetDevAbility(devId, "AlarmFunction/PEAInHumanPed") > 0) {
            mListIntelligentVigilance.setVisibility(View.VISIBLE);
        } else {
            mListIntelligentVigilance.setVisibility(View.GONE);
        }
        super.showView(viewParent, params);
    }

    /**
     * Channel entry: stores chnId first, because the request, later sends and onDevAbilitySupport
     * filtering all read mChnId.
     */
    @Override
    public void showView(ViewGroup parent, ViewGroup.LayoutParams params, int chnId) {
        if (!isSuccess) {
            this.mChnId = chnId;
            if (mStateChangeListener != null) {
                mStateChangeListener.showWaitDialog();
            }
            FunSDK.DevGetConfigByJson(mUserId, devId, "Camera.WhiteLight", 1024, mChnId, 5000, 0);
            // Asks the ability manager about IntellAlertAlarm for this channel; its answer goes to
            // onDevAbilitySupport, which starts the alarm, volume and PIR fetches.
            mDevAbilityManager.updateDevAbilitySupport(devId, mChnId, "IntellAlertAlarm", true);
        }
        super.showView(parent, params, chnId);
    }
}
