/*
 * Builds a settings panel for a camera's lights and alerts and keeps it in step with the device.
 * It covers the white-light work mode and schedule, the day/night colour mode, an infrared/white
 * or garden light switch with brightness, and the smart-alert rows for duration, volume, ringtone,
 * alarm light and PIR. showView starts the exchange: it requests Camera.WhiteLight and asks
 * DevAbilityManager for the device's abilities. onDevAbilitySupport then requests only the configs
 * those abilities allow. Each reply arrives in OnFunSDKResult, which parses it into a bean field,
 * fills the matching rows and may chain the next request (Camera.WhiteLight leads to Camera.Param,
 * Alarm.IntellAlertAlarm to Ability.VoiceTipType). User edits change the same bean fields and are
 * written back with DevSetConfigByJson, and mChnId (-1 for the whole device, otherwise a channel)
 * chooses the config name and channel for every read and write.
 */
package com.sydevia.componentview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.ChannelSystemFunction;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.LP4GLedParameterBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.VoiceTipBean;
import com.lib.sdk.bean.VoiceTipTypeBean;
import com.lib.sdk.bean.idr.WorkModeBean;
import com.lib.sdk.struct.SDBDeviceInfo;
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
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.utils.Define;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own time rows, to ability reports and to both seek bars. The view is inflated
 * inside the constructor, before any SDK request can be issued, because the reply handlers write
 * straight into spinners that the init methods create during onCreateView.
 */
public class WhileLightView extends BaseView implements View.OnClickListener, DevAbilityManager.OnDevAbilityListener,
        SeekBar.OnSeekBarChangeListener {
    // 日间与夜间颜色设置阈值
    private static final Long TAUTO = 0L;
    /**
     * These are the numeric DayNightColor values the colour spinner offers, and they are matched
     * back by value when Camera.Param is read. Values 4 and 5 are offered only when the device
     * reports SupportSoftPhotosensitive.
     */
    private static final Long TCOLOR = 1L;
    private static final Long TGRAY = 2L;
    private static final long TWHITELAMP = 4L;
    private static final long TIRAUTO = 5L;

    /**
     * Holds the last Camera.WhiteLight config read from the device. Every white-light edit mutates
     * this object and sendData writes the whole object back. Until the first read succeeds it is
     * null, so mode, duration and sensitivity picks change only their labels, or show a toast.
     */
    protected WhiteLight mWhiteLight;
    /**
     * Shown only while the work mode is Timing; it holds the open and close time rows.
     */
    protected LinearLayout mTimeSettingLayout;
    /**
     * Shown only while the work mode is Intelligent; it holds the sensitivity and duration rows
     * that edit MoveTrigLight.
     */
    protected LinearLayout mIntelligentModelLayout;
    /***** 白光灯 *****/
    protected ExtraSpinner mSpWhiteLightSwitch;
    protected TextView mWhiteLightOpenTime;
    protected TextView mTvOpenTime, mTvCloseTime;
    protected TextView mWhiteLightCloseTime;
    //#   lsi -> List Select Item
    protected ListSelectItem mLisWhiteLightSwitch;
    protected ListSelectItem mLsiMusicSwitch;
    private ListSelectItem mLsiDoubleLightSwitch;
    private ListSelectItem mLsiGardenLightSwitch;
    private ListSelectItem mLsiSmartAlarmDuration;
    private ListSelectItem mListIntelligentDuration;
    private ListSelectItem mListIntelligentSensitivity;
    private ExtraSpinner<Integer> mSpIntelligentDuration;
    private ExtraSpinner<Integer> mSpDoubleLightSwitch;
    private ExtraSpinner<Integer> mSpIntelligentSensitivity;
    private ListSelectItem mLsiSmartAlarmRing;
    private ListSelectItem mLsiSmartAlarmBodyTrigger;
    private ListSelectItem mListColorWhiteLight;
    //#   专家模式中，灰色、彩色、黑白模式切换回调阈值
    private ExtraSpinner<Long> mSpColorWhiteLight;
    private ExtraSpinner<Integer> mSpSmartAlarmDuration;
    /***** 白光灯 *****/
    private LinearLayout mLlSmartAlarm;
    private ListSelectItem mLsiSmartAlarmSwitch;
    private ListSelectItem mLsiSmartAlarmVoice;
    private ListSelectItem mLsiSmartAlarmLight;
    private ListSelectItem mLsiPirAlarm;
    private ListSelectItem mLsiSmartAlarm;
    private SeekBar mSeekBarVolume;
    /**
     * Smart-alert config, set only from an Alarm.IntellAlertAlarm reply. The alert switch,
     * duration, alarm light and ringtone rows each change one field of it and then save the whole
     * bean through saveSmartAlarm, so fields read from the device travel back unchanged.
     */
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    private DevAbilityManager mDevAbilityManager;
    /**
     * Set from an LPDev.WorkMode reply. The Alarm.PIR handler reads it to choose the PIR row title
     * or to hide the row, so the result depends on which of the two replies arrives first.
     */
    private WorkModeBean workModeBean;
    /**
     * Ringtone choices from Ability.VoiceTipType. initRingtone turns them into parallel label and
     * enum arrays for the ring spinner.
     */
    private List<VoiceTipBean> mVoiceTipBeanList;
    /**
     * Volume config from fVideo.Volume. Dragging the volume seek bar writes the same value into
     * both the left and the right volume, and releasing it sends the bean through saveVolume.
     */
    private DevVolumeBean mDevHornVolumeBean;
    /**
     * Camera.Param object read after the white-light config. The colour spinner edits only
     * DayNightColor and resends the whole object, so a pick is refused with a toast while this is
     * null.
     */
    public CameraParamBean mCameraParamBean;
    /**
     * Labels for the sensitivity spinner in low, middle, high order; the position maps to a device
     * level (see initSensitivity).
     */
    private String[] levelArray;
    /**
     * durationArray and mAlarmDurationArray hold a number followed by "s". Code recovers the
     * seconds by dropping the last character, for example "90s" becomes 90, so every entry must
     * keep that shape.
     */
    private String[] durationArray;
    private String[] mAlarmDurationArray;
    /**
     * -1 addresses the whole device, and 0 or more addresses one channel; the showView overloads
     * set it. It selects plain or channel-qualified config names, the bypass@ prefix, the channel
     * argument, and which ability reports onDevAbilitySupport accepts.
     */
    private int mChnId = -1;
    /**
     * When false, the white-light block is hidden at inflate time and the channel showView skips
     * the Camera.WhiteLight read. The constructors set it before onCreateView, which is the only
     * place the block is hidden.
     */
    private boolean mSupportLight = true;
    /**
     * Copied from SystemFunctionBean in onDevAbilitySupport before the LED config is requested,
     * because the LED reply uses it to choose the garden switch over the double-light spinner.
     */
    private boolean mSupportGardenLight;
    /**
     * When true, the garden switch also shows the brightness seek bar while the light is on.
     */
    private boolean mSupportSetBrightness;
    /**
     * When true, the alarm-light row is shown in the expanded smart-alert layout.
     */
    private boolean mSupportSetAlarmLed;
    private LinearLayout mLlSmartLayout;
    /**
     * LED parameter config. In the double-light spinner type 1 means infrared and type 2 means
     * white light. The garden switch maps on to 2 and off to 1, and brightness is edited through
     * mLightSeekbar.
     */
    private LP4GLedParameterBean mLp4GLedParameterBean;
    private LinearLayout mLlLightSeekbar;
    private SeekBar mLightSeekbar;
    /**
     * Labels currently shown by the white-light spinner, taken from getWhiteLightSwitchData.
     */
    private String[] mWhiteLightSwitchArray;
    /**
     * Registers with the shared DevAbilityManager and inflates the whole view at once, with white
     * light assumed supported. The listener stays registered until onActivityDestroyed removes it.
     */
    public WhileLightView(Context context, String devId) {
        onAttach(context);
        this.devId = devId;
        mSupportLight = true;
        mDevAbilityManager = DevAbilityManager.getInstance();
        mDevAbilityManager.addListener(this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        onCreateView(inflater, null);
    }

    /**
     * Same as the two-argument constructor, but the caller decides whether the white-light block
     * is shown; the flag is set before onCreateView, which reads it.
     */
    public WhileLightView(Context context, String devId, boolean supportWhiteLight) {
        onAttach(context);
        this.devId = devId;
        mSupportLight = supportWhiteLight;
        mDevAbilityManager = DevAbilityManager.getInstance();
        mDevAbilityManager.addListener(this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        onCreateView(inflater, null);
    }


    /**
     * Requests the device's ringtone list. It is called only right after an Alarm.IntellAlertAlarm
     * reply has set mIntelliAlertAlarmBean, which the reply handler for this request dereferences
     * without a check.
     */
    private void getAbilityVoiceTipType() {
        FunSDK.DevGetConfigByJson(mUserId, devId,
                "Ability.VoiceTipType", 1024,mChnId,8000,0);
    }

    /**
     * 日间与夜间颜色设置切换
     *
     */
    private void initColorWhiteLight() {
        // The colour row's extra view is a spinner of Long values; a Camera.Param reply later
        // selects an item by value through setValue.
        mSpColorWhiteLight = mListColorWhiteLight.getExtraSpinner();
        String[] colorNames = null;

        // With SupportSoftPhotosensitive equal to 1 the spinner offers five modes, otherwise only
        // the first three. Labels and values line up by position in each pair of arrays.
        if (FunSDK.GetDevAbility(devId, "OtherFunction/SupportSoftPhotosensitive") == 1) {
            colorNames = new String[]{FunSDK.TS("Auto_Color"), FunSDK.TS("Setting_Color"), FunSDK.TS("Setting_White_Black"), FunSDK.TS("WhiteLamp_Auto"), FunSDK.TS("IrLamp_Auto")};
            Long[] colorValues = new Long[]{TAUTO, TCOLOR, TGRAY, TWHITELAMP, TIRAUTO};
            mSpColorWhiteLight.initData(colorNames, colorValues);
        } else {
            colorNames = new String[]{FunSDK.TS("Auto_Color"), FunSDK.TS("Setting_Color"), FunSDK.TS("Setting_White_Black")};
            Long[] colorValues = new Long[]{TAUTO, TCOLOR, TGRAY};
            mSpColorWhiteLight.initData(colorNames, colorValues);
        }

        // A pick writes the item's long value into DayNightColor and sends the whole Camera.Param
        // object on channel 0 with a wait dialog, which the DEV_SET_JSON reply closes. Without a
        // prior Camera.Param read only a toast appears, yet the row label still changes to the
        // picked text.
        mSpColorWhiteLight.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Long>() {
            @Override
            public void onItemClick(int pos, String str, Long object) {
                if (mCameraParamBean != null) {
                    mStateChangeListener.showWaitDialog();
                    mCameraParamBean.DayNightColor = G.getHexFromInt(object.intValue());
                    FunSDK.DevSetConfigByJson(mUserId, devId, "Camera.Param", HandleConfigData.getSendData(HandleConfigData.getFullName("Camera.Param", 0), "0x01", mCameraParamBean), 0, 8000, 0);
                } else {
                    ToastUtils.showShort(mContext.getApplicationContext(), mContext.getString(R.string.device_settings_data_exception));
                }

                mListColorWhiteLight.setRightText(str);
                mListColorWhiteLight.toggleExtraView(true, mView);
            }
        });

        // Tapping the row opens or closes the spinner inside the shared root view.
        mListColorWhiteLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListColorWhiteLight.toggleExtraView(mView);
            }
        });
    }

    /**
     * Called from the LED parameter reply when garden light is not supported, so
     * mLp4GLedParameterBean is already set. The tip and the spinner show the same two labels.
     */
    private void initDoubleLightSwitch() {
        mLsiDoubleLightSwitch.setVisibility(View.VISIBLE);

        mLsiDoubleLightSwitch.setTip(
                XUtils.getLightViewTips(new String[]{FunSDK.TS("TR_Infrared_Light"),
                        FunSDK.TS("TR_White_Light")}));
        mSpDoubleLightSwitch = mLsiDoubleLightSwitch.getExtraSpinner();
        if (mSpDoubleLightSwitch != null) {
            mSpDoubleLightSwitch.initData(new String[]{FunSDK.TS("TR_Infrared_Light"), FunSDK.TS("TR_White_Light")}, new Integer[]{1, 2});
            mLsiDoubleLightSwitch.setOnClickListener(v -> mLsiDoubleLightSwitch.toggleExtraView(mView));
            // Preselects the device's current type. Only types 1 and 2 get a right-hand label; any
            // other type leaves the label as it was.
            mSpDoubleLightSwitch.setValue(mLp4GLedParameterBean.getType());
            if(mLp4GLedParameterBean.getType() ==1){
                mLsiDoubleLightSwitch.setRightText(FunSDK.TS("TR_Infrared_Light"));
            } else if(mLp4GLedParameterBean.getType() ==2){
                mLsiDoubleLightSwitch.setRightText(FunSDK.TS("TR_White_Light"));
            }

            // A pick stores 1 or 2 as the LED type and writes the whole bean. The wait dialog is
            // shown only when a state listener exists.
            mSpDoubleLightSwitch.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
                @Override
                public void onItemClick(int pos, String str, Integer object) {
                    if (mLp4GLedParameterBean != null) {
                        if (mStateChangeListener != null) {
                            mStateChangeListener.showWaitDialog();
                        }

                        mLp4GLedParameterBean.setType(object);
                        // At device level (-1) the plain Dev.LP4GLedParameter name is written. For
                        // a channel, bypass@ is prefixed to both the command name and the
                        // channel-qualified JSON key, matching the read in onDevAbilitySupport.
                        if(mChnId==-1) {
                            FunSDK.DevSetConfigByJson(mUserId, devId, "Dev.LP4GLedParameter",
                                    HandleConfigData.getSendData(BaseActivity.getFullName("Dev.LP4GLedParameter",mChnId),
                                            "0x01", mLp4GLedParameterBean), mChnId, 8000, 0);
                        }else{
                            FunSDK.DevSetConfigByJson(mUserId, devId, "bypass@Dev.LP4GLedParameter",
                                    HandleConfigData.getSendData("bypass@"+BaseActivity.getFullName("Dev.LP4GLedParameter",mChnId),
                                            "0x01", mLp4GLedParameterBean), mChnId, 8000, 0);
                        }
                    }

                    mLsiDoubleLightSwitch.setRightText(str);
                    mLsiDoubleLightSwitch.toggleExtraView(true, mView);
                }
            });

            // The spinner is created only when LED data arrives, which can be after setDarkMode
            // has run, so the inherited dark flag is applied here as well.
            if (isDarkMode) {
                mSpDoubleLightSwitch.setIsDarkMode(true);
            }
        }
    }

    /**
     * Spinner values are indices 0 to 5, not seconds; the seconds always come from
     * durationArray[pos].
     */
    private void initDuration() {
        durationArray = new String[]{"5s", "10s", "30s", "60s", "90s", "120s"};
        mSpIntelligentDuration = mListIntelligentDuration.getExtraSpinner();
        mSpIntelligentDuration.initData(durationArray, new Integer[]{0, 1, 2, 3, 4, 5});
        mListIntelligentDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListIntelligentDuration.toggleExtraView(mView);
            }
        });
        mSpIntelligentDuration.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int pos, String str, Object object) {
                if (mWhiteLight != null && mWhiteLight.getMoveTrigLight() != null) {
                    // Turns the picked label into seconds, for example pos 4, "90s", gives 90,
                    // then resends the whole white-light config. It needs MoveTrigLight, which
                    // only exists for devices with motion-triggered lighting; otherwise a toast is
                    // shown.
                    mWhiteLight.getMoveTrigLight().setDuration(Integer.parseInt(durationArray[pos].substring(0, durationArray[pos].length() - 1)));
                    sendData();
                } else {
                    ToastUtils.showShort(mContext.getApplicationContext(), "当前灯泡不支持该模式");
                }

                mListIntelligentDuration.setRightText(str);
                mListIntelligentDuration.toggleExtraView(true, mView);
            }
        });
    }

    /**
     * Shows the garden-light panel and treats type 2 as on, type 1 as off. Called from the LED
     * reply, so the bean is already set.
     */
    private void initGardenLightSwitch() {
        (mView.findViewById(R.id.garden_light_layout)).setVisibility(View.VISIBLE);
        boolean bOpen = mLp4GLedParameterBean.getType()==2;
        mLsiGardenLightSwitch.setSwitchState(bOpen ? 1 : 0);
        if (mSupportSetBrightness) {
            // The brightness bar is visible only while the light is on, and never when brightness
            // setting is unsupported.
            mLlLightSeekbar.setVisibility(bOpen?View.VISIBLE:View.GONE);
        }else {
            mLlLightSeekbar.setVisibility(View.GONE);
        }
        mLsiGardenLightSwitch.setShowBottomLine(bOpen);
        // Flips the switch first and then derives the type from the new state (on gives 2, off
        // gives 1), saving at once. The brightness row and the bottom line follow the new type
        // only when brightness is supported.
        mLsiGardenLightSwitch.setOnClickListener(v ->
        {
            mLsiGardenLightSwitch.setSwitchState(
                    mLsiGardenLightSwitch.getSwitchState() == 1 ? 0 : 1);
            mLp4GLedParameterBean.setType(mLsiGardenLightSwitch.getSwitchState() == 1 ?2:1);
            saveGardenConfig();
            if (mSupportSetBrightness) {
                mLlLightSeekbar.setVisibility(
                        mLp4GLedParameterBean.getType()==2?View.VISIBLE:View.GONE);
                mLsiGardenLightSwitch.setShowBottomLine(
                        mLp4GLedParameterBean.getType()==2);
            }
        });
        if (mSupportSetBrightness) {
            // Progress is brightness minus one, floored at 0: brightness 50 shows 49 and
            // brightness 0 shows 0. onProgressChanged adds the one back, so the round trip keeps
            // values from 1 upward.
            mLightSeekbar.setProgress(
                    Math.max(mLp4GLedParameterBean.getBrightness() - 1, 0));
            mLightSeekbar.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * 初始灵敏度
     */
    private void initSensitivity() {
        // Spinner values 0 to 2 are positions, not device levels.
        levelArray = new String[]{
                mContext.getString(R.string.settings_level_low),
                mContext.getString(R.string.settings_level_middle),
                mContext.getString(R.string.settings_level_high)
        };
        mSpIntelligentSensitivity = mListIntelligentSensitivity.getExtraSpinner();
        mSpIntelligentSensitivity.initData(levelArray, new Integer[]{0, 1, 2});
        mListIntelligentSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListIntelligentSensitivity.toggleExtraView(mView);
            }
        });
        mSpIntelligentSensitivity.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int pos, String str, Object object) {
                if (mWhiteLight != null && mWhiteLight.getMoveTrigLight() != null) {
                    // Low, middle and high become levels 1, 3 and 5 (pos * 2 + 1). The read side
                    // maps back with (level - 1) / 2, so a device level of 4 shows as middle.
                    mWhiteLight.getMoveTrigLight().setLevel(pos * 2 + 1);
                    sendData();
                } else {
                    ToastUtils.showShort(mContext.getApplicationContext(), "当前灯泡不支持该模式");
                }
                mListIntelligentSensitivity.setRightText(str);
                mListIntelligentSensitivity.toggleExtraView(true, mView);
            }
        });
    }

    /**
     * bOldVerion is false for a reply keyed by the plain config name (device level) and true for
     * one keyed by the channel's full name. The switch state and the collapsible block both follow
     * Enable.
     */
    private void initSmartAlarmData(boolean bOldVerion) {
        // 智能报警
        mLsiSmartAlarmSwitch.setSwitchState(mIntelliAlertAlarmBean.Enable ? 1 : 0);
        if (mIntelliAlertAlarmBean.Enable) {
            mLlSmartAlarm.setVisibility(View.VISIBLE);
        } else {
            mLlSmartAlarm.setVisibility(View.GONE);
        }

        // Channel replies for devices without garden light keep the simple layout: the master
        // switch and the block it expands. Every other case hides that switch and always shows the
        // block, shows the garden panel only when supported, and makes the mLsiSmartAlarm row the
        // on/off toggle instead.
        if (bOldVerion && mSupportGardenLight == false) {
            // 旧版本, 非花园灯
        } else {
            (mView.findViewById(R.id.garden_light_layout)).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.ll_garden_light_view).
                    setVisibility(mSupportGardenLight ? View.VISIBLE : View.GONE);
            mLsiSmartAlarmSwitch.setVisibility(View.GONE);
            mLlSmartAlarm.setVisibility(View.VISIBLE);
            mLsiSmartAlarmDuration.setShowTopLine(false);
            mLlSmartLayout.setVisibility(View.VISIBLE);

            mLsiSmartAlarm.setVisibility(View.VISIBLE);
            mLsiSmartAlarm.setSwitchState(
                    mIntelliAlertAlarmBean.Enable ? 1 : 0);
            // The alarm-light row is shown only when SupportLowPowerSetAlarmLed was reported, and
            // it reflects AlarmOutEnable.
            if (mSupportSetAlarmLed) {
                mLsiSmartAlarmLight.setVisibility(View.VISIBLE);
                mLsiSmartAlarmLight.setSwitchState(
                        mIntelliAlertAlarmBean.EventHandler.AlarmOutEnable ? 1 : 0);
            }
        }
        // Looks for the duration item whose seconds equal Duration; for example Duration 15
        // matches "15s" at index 2. With no match the row keeps its current selection and label.
        // mAlarmDurationArray is set in initSmartAlarmDuration during onCreateView, which runs
        // before any reply.
        for (int i = 0; i < mAlarmDurationArray.length; i++) {
            int second = Integer.parseInt(mAlarmDurationArray[i].substring(0, mAlarmDurationArray[i].length() - 1));
            if (second == mIntelliAlertAlarmBean.Duration) {
                if (mSpSmartAlarmDuration != null) {
                    mSpSmartAlarmDuration.setValue(i);
                }
                if (mLsiSmartAlarmDuration != null) {
                    mLsiSmartAlarmDuration.setRightText(mSpSmartAlarmDuration.getSelectedName());
                }
            }
        }
    }

    /**
     * Offers 5, 10, 15 and 20 seconds. The spinner values are indices, and the seconds are parsed
     * from the label when an item is picked.
     */
    private void initSmartAlarmDuration() {
        mAlarmDurationArray = new String[]{"5s", "10s", "15s", "20s"};
        mSpSmartAlarmDuration = mLsiSmartAlarmDuration.getExtraSpinner();
        mSpSmartAlarmDuration.initData(mAlarmDurationArray, new Integer[]{0, 1, 2, 3});
        mLsiSmartAlarmDuration.setOnClickListener(view -> mLsiSmartAlarmDuration.toggleExtraView(mView));
        mSpSmartAlarmDuration.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int pos, String str, Object object) {
                if (mIntelliAlertAlarmBean != null) {
                    // For example, picking "20s" stores 20 and saves the whole alert bean. Before
                    // the alert config is loaded, only the label changes.
                    mIntelliAlertAlarmBean.Duration = Integer.parseInt(mAlarmDurationArray[pos].substring(0, mAlarmDurationArray[pos].length() - 1));
                    saveSmartAlarm();
                }
                mLsiSmartAlarmDuration.setRightText(str);
                mLsiSmartAlarmDuration.toggleExtraView(true, mView);
            }
        });
    }

    private void initSmartAlarmListener() {
        // 报警
        mLsiSmartAlarmSwitch.setOnClickListener(v -> {
            // The switch flips even when no alert config is loaded, but nothing is saved then.
            // Turning it on also expands the settings block below it.
            mLsiSmartAlarmSwitch.setSwitchState(
                    mLsiSmartAlarmSwitch.getSwitchState() == 1 ? 0 : 1);
            if (mIntelliAlertAlarmBean != null) {
                mIntelliAlertAlarmBean.Enable =
                        mLsiSmartAlarmSwitch.getSwitchState() == 1 ? true : false;
                if (mIntelliAlertAlarmBean.Enable) {
                    mLlSmartAlarm.setVisibility(View.VISIBLE);
                } else {
                    mLlSmartAlarm.setVisibility(View.GONE);
                }
                saveSmartAlarm();
            }
        });

        // 智能播报监听
        mLsiSmartAlarm.setOnClickListener(v->{
            // Writes the same Enable field as the master switch. initSmartAlarmData decides which
            // of the two rows is visible.
            mLsiSmartAlarm.setSwitchState(
                    mLsiSmartAlarm.getSwitchState() == 1 ? 0 : 1);
            if (mIntelliAlertAlarmBean != null) {
                mIntelliAlertAlarmBean.Enable = mLsiSmartAlarm.getSwitchState() == 1? true : false;
                saveSmartAlarm();
            }
        });

        //人体触发
        mLsiSmartAlarmBodyTrigger.setOnClickListener(v -> turnToIntelligentActivity());
        //人体感应
        mLsiPirAlarm.setOnClickListener(v -> turnToIntelligentActivity());
        // Toggles AlarmOutEnable and saves. It needs both the alert bean and its EventHandler;
        // otherwise only the switch image changes.
        mLsiSmartAlarmLight.setOnClickListener(v -> {
            mLsiSmartAlarmLight.setSwitchState(
                    mLsiSmartAlarmLight.getSwitchState() == 1 ? 0 : 1);
            if (mIntelliAlertAlarmBean != null && mIntelliAlertAlarmBean.EventHandler != null) {
                mIntelliAlertAlarmBean.EventHandler.AlarmOutEnable =
                        mLsiSmartAlarmLight.getSwitchState() == 1 ? true : false;
                saveSmartAlarm();
            }
        });
    }

    /**
     * Runs after each fVideo.Volume parse. The bar goes from 0 to 100 and starts at the left
     * volume. It shares this class as listener with mLightSeekbar, so the callbacks tell the two
     * apart by identity.
     */
    private void initVolume() {
        mLsiSmartAlarmVoice.setVisibility(View.VISIBLE);
        mSeekBarVolume = mLsiSmartAlarmVoice.getExtraSeekbar();
        mSeekBarVolume.setMax(100);
        mSeekBarVolume.setProgress(mDevHornVolumeBean.getLeftVolume());
        mSeekBarVolume.setOnSeekBarChangeListener(this);
        mLsiSmartAlarmVoice.setRightText(String.valueOf(mDevHornVolumeBean.getLeftVolume()));
        mLsiSmartAlarmVoice.setOnClickListener(v -> mLsiSmartAlarmVoice.toggleExtraView(mView));
    }


    /**
     * With NotSupportAutoAndIntelligent equal to 1, only open and close are offered; otherwise
     * auto, open, close and timing. It must line up by position with getWhiteLightSwitchIntValue,
     * and both are protected, so an override must change them together.
     */
    protected String[] getWhiteLightSwitchData() {
        String[] array;
        if (1 == FunSDK.GetDevAbility(devId, "OtherFunction/NotSupportAutoAndIntelligent")) {
            array = new String[]{FunSDK.TS("open"),FunSDK.TS("close")};
        }else{
            array = new String[]{FunSDK.TS("Auto_model"),FunSDK.TS("open"),
                    FunSDK.TS("close"),FunSDK.TS("timing")};
        }

        return array;
    }
    /**
     * Values are 1 and 2 for the short list and 0 to 3 for the full list. Open and close keep the
     * same values in both lists, so the item handler can switch on the value.
     */
    protected Integer[] getWhiteLightSwitchIntValue() {
        Integer[] integers;
        if (1 == FunSDK.GetDevAbility(devId, "OtherFunction/NotSupportAutoAndIntelligent")) {
            integers = new Integer[]{1,2};
        }else{
            integers = new Integer[]{0,1,2,3};
        }
        return integers;
    }
    /**
     * Builds the mode spinner from the paired labels and values and uses the labels as the row
     * tip.
     */
    private void initWhiteLightSwitch() {
        mWhiteLightSwitchArray = getWhiteLightSwitchData();
        mLisWhiteLightSwitch.setTip(XUtils.getLightViewTips(mWhiteLightSwitchArray));
        mSpWhiteLightSwitch = mLisWhiteLightSwitch.getExtraSpinner();
        mSpWhiteLightSwitch.initData(mWhiteLightSwitchArray, getWhiteLightSwitchIntValue());
        mLisWhiteLightSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisWhiteLightSwitch.toggleExtraView(mView);
            }
        });
        mSpWhiteLightSwitch.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
            @Override
            public void onItemClick(int pos, String str, Object object) {
                if (mWhiteLight != null) {
                    // Switches on the item's value rather than its position, so in the short list
                    // position 0 (open) still maps to KeepOpen and position 1 to Close.
                    switch ((Integer) object) {
                        //自动
                        case 0:
                            // Non-timed modes hide both sub-layouts and remove them from the row's
                            // extra views before writing the new mode.
                            mTimeSettingLayout.setVisibility(View.GONE);
                            mIntelligentModelLayout.setVisibility(View.GONE);
                            mLisWhiteLightSwitch.removeViewVisible(mIntelligentModelLayout);
                            mLisWhiteLightSwitch.removeViewVisible(mTimeSettingLayout);

                            mWhiteLight.setWorkMode("Auto");
                            sendData();
                            break;
                        //常亮
                        case 1:
                            mTimeSettingLayout.setVisibility(View.GONE);
                            mIntelligentModelLayout.setVisibility(View.GONE);
                            mLisWhiteLightSwitch.removeViewVisible(mIntelligentModelLayout);
                            mLisWhiteLightSwitch.removeViewVisible(mTimeSettingLayout);

                            mWhiteLight.setWorkMode("KeepOpen");
                            sendData();
                            break;
                        //关闭
                        case 2:
                            mTimeSettingLayout.setVisibility(View.GONE);
                            mIntelligentModelLayout.setVisibility(View.GONE);
                            mLisWhiteLightSwitch.removeViewVisible(mIntelligentModelLayout);
                            mLisWhiteLightSwitch.removeViewVisible(mTimeSettingLayout);

                            mWhiteLight.setWorkMode("Close");
                            sendData();
                            break;
                        //定时
                        case 3:
                            // Fills the open and close labels from the stored work period before
                            // showing the time layout. getWorkPeriod is dereferenced here, so a
                            // config without a period fails in this listener.
                            String openTime = ParseTimeUtil.parseTime(mWhiteLight.getWorkPeriod().getSHour(), mWhiteLight.getWorkPeriod().getSMinute());
                            String closeTime = ParseTimeUtil.parseTime(mWhiteLight.getWorkPeriod().getEHour(), mWhiteLight.getWorkPeriod().getEMinute());
                            mWhiteLightOpenTime.setText(openTime);
                            mWhiteLightCloseTime.setText(closeTime);
                            mWhiteLight.setWorkMode("Timing");
                            mTimeSettingLayout.setVisibility(View.VISIBLE);
                            mIntelligentModelLayout.setVisibility(View.GONE);
                            mLisWhiteLightSwitch.removeViewVisible(mIntelligentModelLayout);

                            sendData();
                            break;
                        // Intelligent mode needs MoveTrigLight. Without it the switch breaks out
                        // and nothing is sent, though the row label below still changes to the
                        // picked text.
                        case 4:
                            if (mWhiteLight.getMoveTrigLight() == null) {
                                break;
                            }
                            mWhiteLight.setWorkMode("Intelligent");
                            mIntelligentModelLayout.setVisibility(View.VISIBLE);
                            mTimeSettingLayout.setVisibility(View.GONE);
                            mLisWhiteLightSwitch.removeViewVisible(mTimeSettingLayout);
                            int level = mWhiteLight.getMoveTrigLight().getLevel();
                            int duration = mWhiteLight.getMoveTrigLight().getDuration();
                            // Turns the device level back into a position, for example level 5
                            // gives (5 - 1) / 2 = 2, high.
                            mSpIntelligentSensitivity.setValue((level - 1) / 2);
                            mListIntelligentSensitivity.setRightText(mSpIntelligentSensitivity.getSelectedName());
                            // Selects the duration item whose seconds equal the stored duration;
                            // with no match the duration row is left as it was.
                            for (int i = 0; i < durationArray.length; i++) {
                                int second = Integer.parseInt(durationArray[i].substring(0, durationArray[i].length() - 1));
                                if (second == duration) {
                                    mSpIntelligentDuration.setValue(i);
                                    mListIntelligentDuration.setRightText(mSpIntelligentDuration.getSelectedName());
                                }
                            }
                            sendData();
                            break;
                        default:
                            break;
                    }
                }
                // The label and the collapse happen for every pick, including the cases that send
                // nothing.
                mLisWhiteLightSwitch.setRightText(str);
                mLisWhiteLightSwitch.toggleExtraView(true, mView);
            }
        });
    }

    /**
     * One outer try/catch wraps the whole dispatch, so a parse error or null dereference in any
     * branch is only printed and the method still returns 0. The base handler runs first.
     */
    @Override
    public int OnFunSDKResult(Message msg, final MsgContent msgContent) {
        super.OnFunSDKResult(msg, msgContent);
        try {
            switch (msg.what) {
                case EUIMSG.DEV_GET_JSON:
                    if ("Camera.WhiteLight".equals(msgContent.str)) {
                        // An empty white-light reply only closes the wait dialog, leaving the
                        // spinner unset and isSuccess false, so the next showView reads again.
                        if (null == msgContent.pData) {
                            if (mStateChangeListener != null) {
                                mStateChangeListener.dismissDialog();
                            }
                            break;
                        }

                        if (mConfigData.getDataObj(G.ToString(msgContent.pData), WhiteLight.class)) {
                            mWhiteLight = (WhiteLight) mConfigData.getObj();
                            if (null == mWhiteLight) {
                                ToastUtils.showShort(mContext.getApplicationContext(), mContext.getString(R.string.device_settings_data_exception));
                                if (mStateChangeListener != null) {
                                    mStateChangeListener.dismissDialog();
                                }
                                break;
                            }
                            // The mode string picks the spinner value: Auto 0, KeepOpen 1, Timing
                            // 3 (which also shows the schedule), Close 2. Intelligent gives 4 only
                            // for a DoubleLight instance whose config has MoveTrigLight. Any other
                            // mode leaves the spinner untouched, and a reply without a work mode
                            // falls into the outer catch.
                            if (mWhiteLight.getWorkMode().equals("Auto")) {
                                if (mSpWhiteLightSwitch != null) {
                                    mSpWhiteLightSwitch.setValue(0);
                                }
                                if (mLisWhiteLightSwitch != null) {
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                }
                            } else if (mWhiteLight.getWorkMode().equals("KeepOpen")) {
                                if (mSpWhiteLightSwitch != null) {
                                    mSpWhiteLightSwitch.setValue(1);
                                }
                                if (mLisWhiteLightSwitch != null) {
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                }
                            } else if (mWhiteLight.getWorkMode().equals("Timing")) {
                                if (mSpWhiteLightSwitch != null) {
                                    mSpWhiteLightSwitch.setValue(3);
                                }
                                if (mLisWhiteLightSwitch != null) {
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                }
                                if (mTimeSettingLayout != null) {
                                    mTimeSettingLayout.setVisibility(View.VISIBLE);
                                }
                                String openTime = ParseTimeUtil.parseTime(mWhiteLight.getWorkPeriod().getSHour(), mWhiteLight.getWorkPeriod().getSMinute());
                                String closeTime = ParseTimeUtil.parseTime(mWhiteLight.getWorkPeriod().getEHour(), mWhiteLight.getWorkPeriod().getEMinute());
                                if (mWhiteLightOpenTime != null) {
                                    mWhiteLightOpenTime.setText(openTime);
                                }
                                if (mWhiteLightCloseTime != null) {
                                    mWhiteLightCloseTime.setText(closeTime);
                                }
                            } else if (mWhiteLight.getWorkMode().equals("Close")) {
                                if (mSpWhiteLightSwitch != null) {
                                    mSpWhiteLightSwitch.setValue(2);
                                }
                                if (mLisWhiteLightSwitch != null) {
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                }
                            } else if (mWhiteLight.getWorkMode().equals("Intelligent")
                                    && mWhiteLight.getMoveTrigLight() != null && this instanceof DoubleLight) {
                                if (mSpWhiteLightSwitch != null) {
                                    mSpWhiteLightSwitch.setValue(4);
                                }
                                if (mLisWhiteLightSwitch != null) {
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                }
                                if (mIntelligentModelLayout != null) {
                                    mIntelligentModelLayout.setVisibility(View.VISIBLE);
                                }
                                // Level and duration are mapped the same way as in the mode
                                // spinner's handler, using durationArray from initDuration.
                                int level = mWhiteLight.getMoveTrigLight().getLevel();
                                int duration = mWhiteLight.getMoveTrigLight().getDuration();
                                if (mSpIntelligentSensitivity != null) {
                                    mSpIntelligentSensitivity.setValue((level - 1) / 2);
                                }
                                if (mListIntelligentSensitivity != null) {
                                    mListIntelligentSensitivity.setRightText(mSpIntelligentSensitivity.getSelectedName());
                                }

                                for (int i = 0; i < durationArray.length; i++) {
                                    int second = Integer.parseInt(durationArray[i].substring(0, durationArray[i].length() - 1));
                                    if (second == duration) {
                                        if (mSpIntelligentDuration != null) {
                                            mSpIntelligentDuration.setValue(i);
                                        }
                                        if (mListIntelligentDuration != null) {
                                            mListIntelligentDuration.setRightText(mSpIntelligentDuration.getSelectedName());
                                        }
                                    }
                                }
                            }

                            // Reads the colour mode next, always on channel 0. On this success
                            // path the wait dialog stays open until the Camera.Param reply closes
                            // it.
                            FunSDK.DevGetConfigByJson(mUserId, devId, "Camera.Param", 1024, 0, 8000, 0);
                        } else {
                            break;
                        }
                    } else if ("Camera.Param".equals(msgContent.str)) {
                        // An empty Camera.Param reply closes the dialog and leaves isSuccess
                        // false.
                        if (null == msgContent.pData || msgContent.pData.length <= 0) {
                            if (mStateChangeListener != null) {
                                mStateChangeListener.dismissDialog();
                            }
                            break;
                        }

                        if (mConfigData.getDataObj(G.ToString(msgContent.pData), CameraParamBean.class)) {
                            mCameraParamBean = (CameraParamBean) mConfigData.getObj();
                            if (null == mCameraParamBean) {
                                break;
                            }

                            // DayNightColor is a hex string whose first two characters are dropped
                            // before parsing. For example "0x00000001" becomes "00000001", which
                            // parses to 1 and selects TCOLOR. isSuccess is set only after both
                            // reads, and showView then skips them.
                            long value = Long.parseLong(mCameraParamBean.DayNightColor.substring(2), 16);
                            mSpColorWhiteLight.setValue(value);
                            mListColorWhiteLight.setRightText(mSpColorWhiteLight.getSelectedName());
                            isSuccess = true;
                            if (mStateChangeListener != null) {
                                mStateChangeListener.dismissDialog();
                            }
                        } else {
                            break;
                        }
                    } else if ("Alarm.IntellAlertAlarm".equals(msgContent.str)) {
                        // The top-level key tells the reply apart. The plain name is a
                        // device-level reply and is used only while mChnId is -1; the channel's
                        // full name is a channel reply. A payload that is not JSON is caught here,
                        // so the dialog is still dismissed below.
                        try {
                            JSONObject result = JSONObject.parseObject(G.ToString(msgContent.pData));
                            //物联ipc 使用
                            if(result.containsKey("Alarm.IntellAlertAlarm")){
                                if (mChnId == -1) {
                                    HandleConfigData<IntelliAlertAlarmBean> data = new HandleConfigData<IntelliAlertAlarmBean>();
                                    if (data.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)) {
                                        (mView.findViewById(R.id.intelligent_alert_layout)).setVisibility(View.VISIBLE);
                                        mIntelliAlertAlarmBean = data.getObj();
                                        initSmartAlarmData(false);//智能报警
                                        getAbilityVoiceTipType();
                                        // The device-level path always retitles the master switch,
                                        // even though initSmartAlarmData(false) has hidden it.
                                        mLsiSmartAlarmSwitch.setTitle(FunSDK.TS("Intelligent_Vigilance"));
                                    }
                                }
                            }else if(result.containsKey(BaseActivity.getFullName("Alarm.IntellAlertAlarm",mChnId))){
                                //Nvr使用
                                HandleConfigData<IntelliAlertAlarmBean> data = new HandleConfigData<IntelliAlertAlarmBean>();
                                if (data.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)) {
                                    (mView.findViewById(R.id.intelligent_alert_layout)).setVisibility(View.VISIBLE);
                                    mIntelliAlertAlarmBean = data.getObj();

                                    initSmartAlarmData(true);//智能报警
                                    getAbilityVoiceTipType();

                                    // For channel replies the title changes only when the device
                                    // record exists and Define.isWBS is false for its type.
                                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
                                    if(deviceInfo!=null) {
                                        if (!Define.isWBS(deviceInfo.st_7_nType)) {
                                            mLsiSmartAlarmSwitch.setTitle(FunSDK.TS("Intelligent_Vigilance"));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismissal has its own try block, so a failure here does not reach the
                        // outer catch and skip later work.
                        try {
                            if (mStateChangeListener != null) {
                                mStateChangeListener.dismissDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (StringUtils.contrast("Ability.VoiceTipType", msgContent.str)) {
                        //获取报警方案列表
                        HandleConfigData<VoiceTipTypeBean> data = new HandleConfigData<VoiceTipTypeBean>();
                        if (data.getDataObj(G.ToString(msgContent.pData), VoiceTipTypeBean.class)) {
                            mVoiceTipBeanList = data.getObj().getVoiceTips();
                            // Stops before touching rows when no view exists; the voice list has
                            // already been stored.
                            if (mView == null) {
                                return 0;
                            }
                            String voiceText = null;
                            if (mVoiceTipBeanList != null) {
                                // The last tip whose enum equals the saved VoiceType supplies the
                                // label, and no match gives null text. mIntelliAlertAlarmBean is
                                // non-null here because this request is made only after it is set.
                                for (VoiceTipBean voiceTipBean : mVoiceTipBeanList) {
                                    if (voiceTipBean.getVoiceEnum() == mIntelliAlertAlarmBean.EventHandler.VoiceType) {
                                        voiceText = voiceTipBean.getVoiceText();
                                    }
                                }
                            }
                            mLsiSmartAlarmRing.setRightText(voiceText);
                            initRingtone();
                        }
                    } else if ("fVideo.Volume".equals(msgContent.str)) {
                        //音量
                        try {
                            // First reads the reply as a JSON array under the full name for mChnId
                            // and builds the bean from the first element's AudioMode, LeftVolume
                            // and RightVolume. An empty or absent array, or any exception, falls
                            // back to HandleConfigData parsing the whole payload into a
                            // DevVolumeBean.
                            JSONArray volume = JSONObject.parseObject(G.ToString(msgContent.pData)).getJSONArray(BaseActivity.getFullName("fVideo.Volume", mChnId));
                            if (volume != null && volume.size() > 0) {
                                JSONObject jsonObject = (JSONObject) volume.get(0);
                                mDevHornVolumeBean = new DevVolumeBean();
                                mDevHornVolumeBean.setAudioMode(jsonObject.getString("AudioMode"));
                                mDevHornVolumeBean.setLeftVolume(jsonObject.getIntValue("LeftVolume"));
                                mDevHornVolumeBean.setRightVolume(jsonObject.getIntValue("RightVolume"));
                                initVolume();
                            } else {
                                HandleConfigData<DevVolumeBean> data = new HandleConfigData<>();
                                if (data.getDataObj(G.ToString(msgContent.pData), DevVolumeBean.class)) {
                                    mDevHornVolumeBean = data.getObj();
                                    initVolume();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            //单品使用
                            HandleConfigData<DevVolumeBean> data = new HandleConfigData<>();
                            if (data.getDataObj(G.ToString(msgContent.pData), DevVolumeBean.class)) {
                                mDevHornVolumeBean = data.getObj();
                                initVolume();
                            }
                        }

                    } else if (StringUtils.contrast("Alarm.PIR", msgContent.str)) {
                        HandleConfigData<AlarmInfoBean> data = new HandleConfigData<AlarmInfoBean>();
                        if (data.getDataObj(G.ToString(msgContent.pData), AlarmInfoBean.class)) {
                            AlarmInfoBean alarmInfoBean;
                            //ipc 与nvr 通道返回不一致
                            if(data.getObj() instanceof List){
                                List<AlarmInfoBean> infoBeans = (List<AlarmInfoBean>) data.getObj();
                                alarmInfoBean = infoBeans.get(0);
                            }else{
                                alarmInfoBean = (AlarmInfoBean) data.getObj();
                            }
                            // The row is shown before the title logic, which may hide it again. A
                            // device without garden light whose mode type is not 0 hides it when
                            // WorkStateNow is negative or 1.
                            mLsiPirAlarm.setVisibility(View.VISIBLE);
                            if (alarmInfoBean != null) {
                                if (mSupportGardenLight) {
                                    mLsiPirAlarm.setTitle(FunSDK.TS("TR_PIR_Detection"));
                                } else {
                                    if (workModeBean != null) {
                                        if (workModeBean.getModeType() == 0) {
                                            mLsiPirAlarm.setTitle(FunSDK.TS("TR_Human_body_induction_alarm"));
                                        } else {
                                            if (workModeBean.getWorkStateNow() < 0 || workModeBean.getWorkStateNow() == 1) {
                                                mLsiPirAlarm.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        mLsiPirAlarm.setTitle(FunSDK.TS("TR_Human_body_induction_alarm"));
                                    }
                                }
                                mLsiPirAlarm.setRightText(alarmInfoBean.Enable ? FunSDK.TS("TR_Open_Alarm") : FunSDK.TS("close"));
                                // The smart-alert toggle row appears only while PIR alarm is
                                // enabled, overriding the visibility initSmartAlarmData gave it.
                                mLsiSmartAlarm.setVisibility(alarmInfoBean.Enable ? View.VISIBLE : View.GONE);
                                mLsiPirAlarm.setShowBottomLine(alarmInfoBean.Enable);
                            }
                        }
                    } else if(StringUtils.contrast(msgContent.str,"bypass@Dev.LP4GLedParameter")
                            || StringUtils.contrast(msgContent.str,"Dev.LP4GLedParameter")){

                        // Matches both the plain and the bypass@ name, because onDevAbilitySupport
                        // requests one or the other depending on the channel.
                        HandleConfigData<LP4GLedParameterBean> data = new HandleConfigData();
                        if (data.getDataObj(G.ToString(msgContent.pData), LP4GLedParameterBean.class)) {
                            mLp4GLedParameterBean = data.getObj();
                            // mSupportGardenLight was cached before this request was made, so it
                            // reliably chooses between the garden switch and the double-light
                            // spinner.
                            if (mSupportGardenLight) {
                                initGardenLightSwitch();
                            } else {
                                initDoubleLightSwitch();
                            }
                        }

                        // The dialog closes whether or not the payload parsed.
                        if (mStateChangeListener != null) {
                            mStateChangeListener.dismissDialog();
                        }
                    } else if(StringUtils.contrast(msgContent.str,"LPDev.WorkMode")){
                        // Replies with a negative arg1 are ignored, leaving workModeBean as it
                        // was.
                        if (msg.arg1 < 0){
                            break;
                        }
                        HandleConfigData data = new HandleConfigData<WorkModeBean>();
                        if (data.getDataObj(G.ToStringJson(msgContent.pData),
                                WorkModeBean.class)) {
                            workModeBean = (WorkModeBean) data.getObj();
                            // Applies the same title and visibility rules as the Alarm.PIR branch,
                            // so the PIR row ends up right whichever reply comes last.
                            if (mSupportGardenLight) {
                                mLsiPirAlarm.setTitle(FunSDK.TS("TR_PIR_Detection"));
                            } else {
                                if (workModeBean != null) {
                                    if (workModeBean.getModeType() == 0) {
                                        mLsiPirAlarm.setTitle(FunSDK.TS("TR_Human_body_induction_alarm"));
                                    } else {
                                        if (workModeBean.getWorkStateNow() < 0 || workModeBean.getWorkStateNow() == 1) {
                                            mLsiPirAlarm.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    mLsiPirAlarm.setTitle(FunSDK.TS("TR_Human_body_induction_alarm"));
                                }
                            }
                        }
                    }
                    break;

                // Every set reply, whatever the config, only closes the wait dialog. The result is
                // not checked, and the local beans keep the edited values.
                case EUIMSG.DEV_SET_JSON:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.dismissDialog();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Always reports type 0.
     */
    @Override
    public int getDeviceType() {
        return 0;
    }

    /**
     * Unregisters from the shared DevAbilityManager so it stops receiving ability callbacks after
     * the hosting activity is gone.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (mDevAbilityManager != null) {
            mDevAbilityManager.removeListener(this);
        }
    }

    /**
     * Only the open and close time rows are routed here. The current label is handed to
     * mTimeSettingListener, with true for open and false for close, matching setTime's bOpen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_open_time_rl_white_light) {
            // Expects HH:MM text. For example "07:30" gives hour 7 from characters 0 and 1 and
            // minute 30 from index 3 onward; other text throws NumberFormatException.
            String openTime = mWhiteLightOpenTime.getText().toString().trim();
            // hour min
            //#   设备中的时间段，小时与分钟是一个整体
            mTimeSettingListener.updateTime(Integer.parseInt(openTime.substring(0, 2)),
                    Integer.parseInt(openTime.substring(3)), true);
        } else if (id == R.id.setting_close_time_rl_white_light) {
            String closeTime = mWhiteLightCloseTime.getText().toString().trim();
            //#   设备中的时间段，小时与分钟是一个整体
            mTimeSettingListener.updateTime(Integer.parseInt(closeTime.substring(0, 2)),
                    Integer.parseInt(closeTime.substring(3)), false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent. showView attaches it later through the base class.
        mView = inflater.inflate(R.layout.white_light, null);

        mLisWhiteLightSwitch = mView.findViewById(R.id.lsi_white_light_switch);
        mLisWhiteLightSwitch.setVisibility(View.VISIBLE);
        mWhiteLightOpenTime = (TextView) mView.findViewById(R.id.open_setting_text_white_light);
        mTvOpenTime = (TextView) mView.findViewById(R.id.open_setting_time);
        (mView.findViewById(R.id.setting_open_time_rl_white_light)).setOnClickListener(this);
        (mView.findViewById(R.id.setting_close_time_rl_white_light)).setOnClickListener(this);
        mWhiteLightCloseTime = (TextView) mView.findViewById(R.id.close_setting_text_white_light);
        mTvCloseTime = (TextView) mView.findViewById(R.id.close_setting_time);
        mTimeSettingLayout = mView.findViewById(R.id.time_setting);
        mIntelligentModelLayout = mView.findViewById(R.id.intelligent_model_setting);
        mListIntelligentDuration = mView.findViewById(R.id.lsi_intelligent_duration);
        mListIntelligentSensitivity = mView.findViewById(R.id.lsi_intelligent_sensitivity);

        // Hides the entire white-light section; the spinners beneath are still initialised.
        if (!mSupportLight) {
            mView.findViewById(R.id.ll_white_light).setVisibility(View.GONE);
        }

        // 智能报警
        mLlSmartAlarm = mView.findViewById(R.id.ll_smart_alarm_set);
        mLsiSmartAlarmSwitch = mView.findViewById(R.id.lsi_smart_alarm_switch);
        mLsiSmartAlarmDuration = mView.findViewById(R.id.lsi_smart_alarm_duration);
        mLsiSmartAlarmLight = mView.findViewById(R.id.lsi_smart_alarm_light);
        mLsiSmartAlarmVoice = mView.findViewById(R.id.lsi_smart_alarm_voice);
        mLsiSmartAlarmRing = mView.findViewById(R.id.lsi_smart_alarm_ring);
        mLsiSmartAlarmBodyTrigger = mView.findViewById(R.id.lsi_body_trigger);
        mListColorWhiteLight = mView.findViewById(R.id.lsi_expert_color_white_light);
        mLsiDoubleLightSwitch = mView.findViewById(R.id.lsi_double_light_switch);
        mLsiGardenLightSwitch = mView.findViewById(R.id.lsi_garden_light_switch);
        mLlLightSeekbar = mView.findViewById(R.id.ll_light_seekbar);
        mLightSeekbar = mView.findViewById(R.id.light_seekbar);
        mLlSmartLayout = mView.findViewById(R.id.ll_smart_layout);
        //智能报警
        mLsiPirAlarm = mView.findViewById(R.id.lsi_pir_alarm);
        mLsiSmartAlarm = mView.findViewById(R.id.lsi_smart_alarm);

        // Applies translated texts to every list item in the inflated tree before the init methods
        // set their own labels and tips.
        BaseActivity.initItemLaguage((ViewGroup)mView);
        // These calls create the spinners and listeners that the reply handlers fill later. They
        // must finish before any request is issued, which the constructors ensure by inflating
        // before showView can run.
        initWhiteLightSwitch();
        initDuration();
        initSensitivity();
        initColorWhiteLight();
        initSmartAlarmListener();
        initSmartAlarmDuration();

        return mView;
    }

    /**
     * Ignores reports for another device or another channel than mChnId, and returns false on
     * every path. It only issues the reads the reported abilities allow; their results arrive in
     * OnFunSDKResult.
     */
    @Override
    public boolean onDevAbilitySupport(String devId, int chn, Object object, boolean support) {

        if (!StringUtils.contrast(devId, this.devId) || chn != mChnId) {
            return false;
        }

        //NVR
        if (object instanceof ChannelSystemFunction) {
            // For a channel, the alert config is read only with IntellAlertAlarm support. Volume
            // and PIR are requested only inside that check, each with its own ability.
            ChannelSystemFunction function = (ChannelSystemFunction) object;
            if (function.isSupport("IntellAlertAlarm", chn)) {
                FunSDK.DevGetConfigByJson(mUserId, devId,
                        "Alarm.IntellAlertAlarm", 1024,mChnId,8000,0);

                if (function.isSupport("SupportSetVolume", chn)) {
                    FunSDK.DevGetConfigByJson(mUserId, devId,
                            "fVideo.Volume", 1042,mChnId,8000,0);
                }
                if (function.isSupport("LowPowerCameraSupportPir", chn)) {
                    FunSDK.DevGetConfigByJson(mUserId, devId, "Alarm.PIR", 1024, chn, 8000, 0);
                }
            }
        }
        //IPC
        else if(object instanceof SystemFunctionBean){
            SystemFunctionBean systemFunctionBean = (SystemFunctionBean) object;
            // The work-mode read is always device-level (-1), whatever channel is shown.
            if(systemFunctionBean.OtherFunction.SupportLPWorkModeSwitchV2){
                FunSDK.DevGetConfigByJson(mUserId, devId, "LPDev.WorkMode", 1024,-1,8000,0);
            }
            // Either double-light ability triggers the LED read. The garden, brightness and
            // alarm-LED flags are cached first, because the LED reply uses them to build the UI.
            if (systemFunctionBean.OtherFunction.LP4GSupportDoubleLightSwitch
                    || systemFunctionBean.OtherFunction.SupportLowPowerDoubleLightToLightingSwitch) {
                mSupportGardenLight = systemFunctionBean.OtherFunction.SupportLowPowerDoubleLightToLightingSwitch;
                mSupportSetBrightness = systemFunctionBean.OtherFunction.SupportLowPowerSetBrightness;
                mSupportSetAlarmLed = systemFunctionBean.OtherFunction.SupportLowPowerSetAlarmLed;

                // After the filter chn equals mChnId; -1 uses the plain name, and any channel uses
                // the bypass@ name.
                if(chn ==-1) {
                    FunSDK.DevGetConfigByJson(mUserId, devId,
                            "Dev.LP4GLedParameter", 1024, mChnId, 8000, 0);
                }else{
                    FunSDK.DevGetConfigByJson(mUserId, devId,
                            "bypass@Dev.LP4GLedParameter", 1024, mChnId, 8000, 0);
                }
            }
            // Device-level alert, volume and PIR reads happen only when chn is -1; otherwise the
            // SystemFunction report drives just the work-mode and LED reads.
            if (systemFunctionBean.AlarmFunction.IntellAlertAlarm && chn == -1) {
                FunSDK.DevGetConfigByJson(mUserId, devId,
                        "Alarm.IntellAlertAlarm", 1024, -1, 8000, 0);
                if (systemFunctionBean.OtherFunction.SupportSetVolume) {
                    FunSDK.DevGetConfigByJson(mUserId, devId,
                            "fVideo.Volume", 1042, mChnId, 8000, 0);
                }
                if (systemFunctionBean.OtherFunction.SupportPirAlarm) {
                    FunSDK.DevGetConfigByJson(mUserId, devId, "Alarm.PIR", 1024, mChnId, 8000, 0);
                }
            }
        }

        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSeekBarVolume) {
            // Volume cannot drop to 0. Progress 0 is reset to 1, which fires this callback again
            // with 1 and updates the label and both volumes.
            if (progress <= 0) {
                seekBar.setProgress(1);
                return;
            }
            int left = progress;
            mLsiSmartAlarmVoice.setRightText(String.valueOf(left));
            mDevHornVolumeBean.setRightVolume(left);
            mDevHornVolumeBean.setLeftVolume(left);
        }
        else if(seekBar == mLightSeekbar){
            // Brightness is progress plus one, capped at 100; for example progress 49 gives 50.
            // Nothing is sent until the drag ends.
            mLp4GLedParameterBean.setBrightness(
                    Math.min(progress + 1, 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Values are saved only on release, so one drag causes a single write.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekBarVolume) {
            saveVolume();
        }
        else if(seekBar == mLightSeekbar){
            saveGardenConfig();
        }
    }

    /**
     * Collapses every expanded drop-down row that has one open. Each field is null-checked, so
     * this is harmless before inflation.
     */
    @Override
    public void resetView() {
        if (mLsiDoubleLightSwitch != null && mLsiDoubleLightSwitch.isExtraViewShow()) {
            mLsiDoubleLightSwitch.toggleExtraView(true);
        }
        if (mListIntelligentDuration != null && mListIntelligentDuration.isExtraViewShow()) {
            mListIntelligentDuration.toggleExtraView(true);
        }
        if (mLisWhiteLightSwitch != null && mLisWhiteLightSwitch.isExtraViewShow()) {
            mLisWhiteLightSwitch.toggleExtraView(true);
        }
        if (mListIntelligentSensitivity != null && mListIntelligentSensitivity.isExtraViewShow()) {
            mListIntelligentSensitivity.toggleExtraView(true);
        }
        if (mLsiSmartAlarmDuration != null && mLsiSmartAlarmDuration.isExtraViewShow()) {
            mLsiSmartAlarmDuration.toggleExtraView(true);
        }
        if (mLsiSmartAlarmVoice != null && mLsiSmartAlarmVoice.isExtraViewShow()) {
            mLsiSmartAlarmVoice.toggleExtraView(true);
        }
        if (mLsiSmartAlarmRing != null && mLsiSmartAlarmRing.isExtraViewShow()) {
            mLsiSmartAlarmRing.toggleExtraView(true);
        }
    }

    /**
     * Writes the whole white-light config. At device level it uses the plain key on channel -1
     * with an 8000 timeout; for a channel it uses the channel's full name, that channel and 5000.
     */
    @Override
    protected void sendData() {
        super.sendData();
        if (mChnId == -1) {
            FunSDK.DevSetConfigByJson(mUserId, devId, "Camera.WhiteLight", HandleConfigData.getSendData("Camera.WhiteLight", "0x01", mWhiteLight), -1, 8000, 0);
        } else {
            FunSDK.DevSetConfigByJson(mUserId, devId, "Camera.WhiteLight", HandleConfigData.getSendData(HandleConfigData.getFullName("Camera.WhiteLight", mChnId), "0x01", mWhiteLight), mChnId, 5000, 0);
        }
    }

    /**
     * Switches backgrounds, text colours and arrow icons between dark and normal styles. Rows that
     * only toggle get the item style without icons, and the PIR and body-trigger rows use the same
     * arrow for both states.
     */
    @Override
    public void setDarkMode(boolean darkMode) {
        super.setDarkMode(darkMode);
        if (darkMode) {
            mView.setBackground(null);
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.color_transparent_1f));

            setListSelectItemDarkMode(mLsiDoubleLightSwitch);
            mLsiDoubleLightSwitch.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            (mView.findViewById(R.id.ll_white_light)).setBackground(null);
            setListSelectItemDarkMode(mLisWhiteLightSwitch);
            mLisWhiteLightSwitch.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            mWhiteLightOpenTime.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvOpenTime.setTextColor(mContext.getResources().getColor(R.color.white));
            mWhiteLightCloseTime.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvCloseTime.setTextColor(mContext.getResources().getColor(R.color.white));

            setListSelectItemDarkMode(mListIntelligentSensitivity);
            mListIntelligentSensitivity.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            setListSelectItemDarkMode(mListIntelligentDuration);
            mListIntelligentDuration.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            setListSelectItemDarkMode(mListColorWhiteLight);
            mListColorWhiteLight.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            (mView.findViewById(R.id.ll_garden_light_view)).setBackground(null);
            setListSelectItemDarkMode(mLsiGardenLightSwitch);

            mLlSmartLayout.setBackground(null);
            setListSelectItemDarkMode(mLsiPirAlarm);
            mLsiPirAlarm.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_next_white});
            setListSelectItemDarkMode(mLsiSmartAlarm);

            (mView.findViewById(R.id.intelligent_alert_layout)).setBackground(null);
            (mView.findViewById(R.id.layout_smart_alarm)).setBackground(null);
            setListSelectItemDarkMode(mLsiSmartAlarmSwitch);
            setListSelectItemDarkMode(mLsiSmartAlarmDuration);
            mLsiSmartAlarmDuration.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            setListSelectItemDarkMode(mLsiSmartAlarmVoice);
            mLsiSmartAlarmVoice.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            setListSelectItemDarkMode(mLsiSmartAlarmRing);
            mLsiSmartAlarmRing.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            setListSelectItemDarkMode(mLsiSmartAlarmLight);
            setListSelectItemDarkMode(mLsiSmartAlarmBodyTrigger);
            mLsiSmartAlarmBodyTrigger.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_next_white});
        } else {
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            setListSelectItemNormal(mLsiDoubleLightSwitch);
            mLsiDoubleLightSwitch.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            mLsiDoubleLightSwitch.setBackground(mContext.getDrawable(R.drawable.ripple_round_btn_selector));

            (mView.findViewById(R.id.ll_white_light)).setBackground(mContext.getDrawable(R.drawable.corner_white_bg));
            setListSelectItemNormal(mLisWhiteLightSwitch);
            mLisWhiteLightSwitch.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            mWhiteLightOpenTime.setTextColor(mContext.getResources().getColor(R.color.login_page_color));
            mTvOpenTime.setTextColor(mContext.getResources().getColor(R.color.default_normal_text_color));
            mWhiteLightCloseTime.setTextColor(mContext.getResources().getColor(R.color.login_page_color));
            mTvCloseTime.setTextColor(mContext.getResources().getColor(R.color.default_normal_text_color));

            setListSelectItemNormal(mListIntelligentSensitivity);
            mListIntelligentSensitivity.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            setListSelectItemNormal(mListIntelligentDuration);
            mListIntelligentDuration.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            setListSelectItemNormal(mListColorWhiteLight);
            mListColorWhiteLight.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            (mView.findViewById(R.id.ll_garden_light_view)).setBackground(
                    mContext.getDrawable(R.drawable.corner_white_bg));
            setListSelectItemNormal(mLsiGardenLightSwitch);

            mLlSmartLayout.setBackground(mContext.getDrawable(R.drawable.corner_white_bg));
            setListSelectItemNormal(mLsiPirAlarm);
            mLsiPirAlarm.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_next});
            setListSelectItemNormal(mLsiSmartAlarm);

            (mView.findViewById(R.id.intelligent_alert_layout)).setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            (mView.findViewById(R.id.layout_smart_alarm)).setBackground(mContext.getDrawable(R.drawable.corner_white_bg));
            setListSelectItemNormal(mLsiSmartAlarmSwitch);
            setListSelectItemNormal(mLsiSmartAlarmDuration);
            mLsiSmartAlarmDuration.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            setListSelectItemNormal(mLsiSmartAlarmVoice);
            mLsiSmartAlarmVoice.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            setListSelectItemNormal(mLsiSmartAlarmRing);
            mLsiSmartAlarmRing.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            setListSelectItemNormal(mLsiSmartAlarmLight);
            setListSelectItemNormal(mLsiSmartAlarmBodyTrigger);
            mLsiSmartAlarmBodyTrigger.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_next});
        }

        // Spinners may not exist yet (the double-light and ring spinners are created only after
        // replies), so each is null-checked. Those created later apply the inherited dark flag
        // themselves.
        if (mSpDoubleLightSwitch != null) {
            mSpDoubleLightSwitch.setIsDarkMode(darkMode);
        }
        if (mSpWhiteLightSwitch != null) {
            mSpWhiteLightSwitch.setIsDarkMode(darkMode);
        }
        if (mSpIntelligentDuration != null) {
            mSpIntelligentDuration.setIsDarkMode(darkMode);
        }
        if (mSpIntelligentSensitivity != null) {
            mSpIntelligentSensitivity.setIsDarkMode(darkMode);
        }
        if (mSpColorWhiteLight != null) {
            mSpColorWhiteLight.setIsDarkMode(darkMode);
        }
        if (mSpSmartAlarmDuration != null) {
            mSpSmartAlarmDuration.setIsDarkMode(darkMode);
        }
        if (mLsiSmartAlarmRing != null && mLsiSmartAlarmRing.getExtraSpinner() != null) {
            mLsiSmartAlarmRing.getExtraSpinner().setIsDarkMode(darkMode);
        }
    }
    /**
     * Returns false when there is no work period. It also returns false, with a toast, when the
     * new start equals the stored end or the new end equals the stored start; for example end
     * 18:00 and a new start 18:00 is refused. Otherwise it updates the label and period and
     * resends. mWhiteLight must already be loaded.
     */
    @Override
    public boolean setTime(int hour, int min, boolean bOpen) {
        if (null == mWhiteLight.getWorkPeriod()) {
            return false;
        }

        if (bOpen) {
            if (hour == mWhiteLight.getWorkPeriod().getEHour() && min == mWhiteLight.getWorkPeriod().getEMinute()) {
                ToastUtils.showLong(mContext, FunSDK.TS("Start_And_End_Time_Unable_Equal"));
                return false;
            }

            mWhiteLightOpenTime.setText(ParseTimeUtil.combineTime(hour) + ":" + ParseTimeUtil.combineTime(min));
            mWhiteLight.getWorkPeriod().setSHour(hour);
            mWhiteLight.getWorkPeriod().setSMinute(min);

            sendData();
        } else {
            if (hour == mWhiteLight.getWorkPeriod().getSHour() && min == mWhiteLight.getWorkPeriod().getSMinute()) {
                ToastUtils.showLong(mContext, FunSDK.TS("Start_And_End_Time_Unable_Equal"));
                return false;
            }

            mWhiteLightCloseTime.setText(ParseTimeUtil.combineTime(hour) + ":" + ParseTimeUtil.combineTime(min));
            mWhiteLight.getWorkPeriod().setEHour(hour);
            mWhiteLight.getWorkPeriod().setEMinute(min);

            sendData();
        }

        return true;
    }

    /**
     * Writes the whole LED bean for the switch and the brightness bar, using the plain name at
     * device level and the bypass@ name for a channel, as in initDoubleLightSwitch.
     */
    private void saveGardenConfig(){
        if (mLp4GLedParameterBean != null) {
            if (mStateChangeListener != null) {
                mStateChangeListener.showWaitDialog();
            }

            if(mChnId==-1) {
                FunSDK.DevSetConfigByJson(mUserId, devId, "Dev.LP4GLedParameter",
                        HandleConfigData.getSendData(BaseActivity.getFullName("Dev.LP4GLedParameter",mChnId),
                                "0x01", mLp4GLedParameterBean), mChnId, 8000, 0);
            }else{
                FunSDK.DevSetConfigByJson(mUserId, devId, "bypass@Dev.LP4GLedParameter",
                        HandleConfigData.getSendData("bypass@"+BaseActivity.getFullName("Dev.LP4GLedParameter",mChnId),
                                "0x01", mLp4GLedParameterBean), mChnId, 8000, 0);
            }
        }
    }
    /**
     * Writes the whole alert bean after any row change. The device level uses the plain key, and a
     * channel uses its full name with the channel argument.
     */
    private void saveSmartAlarm() {
        if (mIntelliAlertAlarmBean != null) {
            if (mStateChangeListener != null) {
                mStateChangeListener.showWaitDialog();
            }

            if (mChnId == -1) {
                FunSDK.DevSetConfigByJson(mUserId, devId, "Alarm.IntellAlertAlarm", HandleConfigData.getSendData("Alarm.IntellAlertAlarm", "0x1", mIntelliAlertAlarmBean), mChnId, 8000, 0);
            } else {
                FunSDK.DevSetConfigByJson(mUserId, devId, "Alarm.IntellAlertAlarm", HandleConfigData.getSendData(BaseActivity.getFullName("Alarm.IntellAlertAlarm", mChnId), "0x1", mIntelliAlertAlarmBean), mChnId, 8000, 0);
            }
        }
    }
    /**
     * Builds parallel label and enum arrays from mVoiceTipBeanList and preselects the saved
     * VoiceType. It runs again on each voice-tip reply, replacing the spinner data and listener.
     */
    private void initRingtone() {
        mLsiSmartAlarmRing.setVisibility(View.VISIBLE);
        String[] voiceText = new String[mVoiceTipBeanList.size()];
        Integer[] voiceEnum = new Integer[mVoiceTipBeanList.size()];
        for (int i = 0; i < mVoiceTipBeanList.size(); i++) {
            VoiceTipBean voiceTipBean = mVoiceTipBeanList.get(i);
            voiceText[i] = voiceTipBean.getVoiceText();
            voiceEnum[i] = voiceTipBean.getVoiceEnum();
        }

        mLsiSmartAlarmRing.setOnClickListener(v -> mLsiSmartAlarmRing.toggleExtraView(mView));
        ExtraSpinner extraSpinner = mLsiSmartAlarmRing.getExtraSpinner();
        if (extraSpinner != null) {
            extraSpinner.initData(voiceText, voiceEnum);
            extraSpinner.setValue(mIntelliAlertAlarmBean.EventHandler.VoiceType);
            extraSpinner.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
                @Override
                public void onItemClick(int pos, String str, Object object) {
                    if (mIntelliAlertAlarmBean != null) {
                        mIntelliAlertAlarmBean.EventHandler.VoiceType = (int) object;
                        saveSmartAlarm();
                        // The new VoiceType is saved first. Choosing -2 or 550 then opens
                        // BellCustomizeActivity for result with request code 100, passing the
                        // device and the channel.
                        if((int) object == -2 || (int) object == 550){
                            Intent intent = new Intent(mContext, BellCustomizeActivity.class);
                            intent.putExtra("devId", devId);
                            intent.putExtra("chnId", mChnId);
                            ((Activity) mContext).startActivityForResult(intent, 100);
                        }
                    }

                    mLsiSmartAlarmRing.setRightText(str);
                    mLsiSmartAlarmRing.toggleExtraView(true, mView);
                }
            });
            if (isDarkMode) {
                extraSpinner.setIsDarkMode(true);
            }
        }
    }
    /**
     * Sends the bean wrapped in a one-element list under the full name for mChnId, on channel -1
     * whatever channel is shown.
     */
    private void saveVolume() {
        if (mDevHornVolumeBean != null) {
            if (mStateChangeListener != null) {
                mStateChangeListener.showWaitDialog();
            }

            List<DevVolumeBean> devVolumeBeanList = new ArrayList<>();
            devVolumeBeanList.add(mDevHornVolumeBean);
            FunSDK.DevSetConfigByJson(mUserId, devId, "fVideo.Volume",
                    HandleConfigData.getSendData(BaseActivity.getFullName("fVideo.Volume", mChnId),
                            "0x01", devVolumeBeanList), -1, 8000, 0);
        }
    }

    /**
     * With a channel, it sets that channel as current and opens HumanDetectionActivity with the
     * device id. At device level, IDR devices open DevIntelligentAlertActivity and all others open
     * HumanDetectionActivity, in both cases without extras.
     */
    private void turnToIntelligentActivity() {
        if (mChnId >= 0) {
            Intent intent = new Intent(mContext, HumanDetectionActivity.class);
            intent.putExtra("devId", devId);
            if (mChnId >= 0) {
                DataCenter.getInstance().setCurChnId(mChnId);
            }
            mContext.startActivity(intent);
        } else if (IdrDefine.isIDR(DataCenter.getInstance().getDeviceType(devId))) {
            Intent intent = new Intent(mContext, DevIntelligentAlertActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, HumanDetectionActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Device-level entry. It reads the white-light config until isSuccess is set, then forces
     * mChnId to -1 before requesting SystemFunction, because onDevAbilitySupport drops reports
     * whose channel differs from mChnId.
     */
    @Override
    public void showView(ViewGroup viewGroup, ViewGroup.LayoutParams params) {
        if (!isSuccess) {
            if(mStateChangeListener!=null) {
                mStateChangeListener.showWaitDialog();
            }
            FunSDK.DevGetConfigByJson(mUserId, devId,
                    "Camera.WhiteLight", 1024, -1, 8000, 0);
        }

        mChnId = -1;
        // 查询智能报警和夜间补光灯彩灯能力级
        mDevAbilityManager.updateDevAbilitySupport(devId, mChnId, "SystemFunction", false);

        super.showView(viewGroup, params);
    }

    /**
     * Channel entry. mChnId changes only while isSuccess is false, so after a successful load the
     * earlier channel remains. It requests both the IntellAlertAlarm and SystemFunction ability
     * reports for that channel.
     */
    @Override
    public void showView(ViewGroup viewGroup, ViewGroup.LayoutParams params, int nVideoCount) {
        if (!isSuccess) {
            mChnId = nVideoCount;
            if(mStateChangeListener != null) {
                mStateChangeListener.showWaitDialog();
            }
            if (mSupportLight) {
                // The channel variant asks with the plain config name on the channel, which the
                // DEV_GET_JSON handler compares against plain "Camera.WhiteLight".
                FunSDK.DevGetConfigByJson(mUserId, devId,
                        "Camera.WhiteLight", 1024, mChnId, 5000, 0);
            }
            // 查询智能报警和夜间补光灯彩灯能力级
            mDevAbilityManager.updateDevAbilitySupport(devId, mChnId, "IntellAlertAlarm", true);
            mDevAbilityManager.updateDevAbilitySupport(devId, mChnId, "SystemFunction", true);
        }

        super.showView(viewGroup, params, nVideoCount);
    }

}
