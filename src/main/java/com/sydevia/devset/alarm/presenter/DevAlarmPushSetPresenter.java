/*
 * Keeps one device's configs in fields filled from the SDK answers; the view reads and edits them
 * through the getters and setters. getConfig sends every request at once. OnFunSDKResult sorts the
 * answers by the config name in ex.str and keeps each parsed bean, and only the alarm config's
 * answer ends the loading view. The channel and alarm type must be set before getConfig, because
 * both are read when requesting and when matching answers. Human detection, tracking and remote
 * call changes are sent immediately, while alarm config edits stay local until saveConfig.
 */
package com.sydevia.devset.alarm.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.basic.G;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.HumanDetectionBean;
import com.lib.sdk.bean.NetworkPmsBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.presenter.BaseConfigPresenter;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.devset.alarm.contract.DevAlarmPushSetConstract;
import com.sydevia.devset.alarm.eventbus.EBAlarmInfoResult;
import com.sydevia.utils.MacroUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The alarm settings of one device's channel: its alarm config (alarmType, Detect.MotionDetect by
 * default: detection, sensitivity Level, record, snapshot and message on alarm), and as its
 * SystemFunction supports them human detection, tracking (Detect.DetectTrack) and the remote call
 * alarm; this phone's push link; WeChat and Line push through the push service, where the app
 * offers them (and the capability server, for WeChat). The alarm config is saved by saveConfig,
 * the others as they are set.
 */
public class DevAlarmPushSetPresenter extends BaseConfigPresenter implements DevAlarmPushSetConstract.IDevAlarmPushSetPresenter {
    /**
     * Config names sent to the device and compared with ex.str to tell the answers apart.
     */
    private static final String HUMAN_DETECTION = "Detect.HumanDetection";
    private static final String DETECT_TRACK = "Detect.DetectTrack";
    private static final String REMOTE_CALL_ALARM = "Alarm.RemoteCallAlarm";
    private static final String PMS = "NetWork.PMS";
    /**
     * Capability key asked of SysAbilityManager for WeChat push.
     */
    private static final String WECHAT_SUPPORT = "weixin.alarmnotify";
    /** Line is the push service's third-party push 6. */
    private static final int LINE_PUSH = 6;
    private final DevAlarmPushSetConstract.IDevAlarmPushSetView view;
    private final JLinkPushManager pushManager;
    /**
     * setAlarmType changes which config is requested, saved and matched against the answers.
     */
    private String alarmType = "Detect.MotionDetect";
    /**
     * 0 until setChannel is called. It is used for the per-channel configs, while tracking and
     * NetWork.PMS are requested with -1.
     */
    private int channel;
    /**
     * Null until the alarm config answers; until then the getters return false or 0 and the
     * setters do nothing.
     */
    private AlarmInfoBean alarmInfo;
    private HumanDetectionBean humanDetection;
    private DetectTrackBean detectTrack;
    /**
     * Parsed as an AlarmInfoBean, but only its Enable is read or changed here.
     */
    private AlarmInfoBean remoteCallAlarm;

    public DevAlarmPushSetPresenter(DevAlarmPushSetConstract.IDevAlarmPushSetView view) {
        this.view = view;
        // The push manager's results go to onPushResult, apart from the device answers in
        // OnFunSDKResult.
        pushManager = new JLinkPushManager(new JLinkPushManager.JLinkPushListener() {
            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                onPushResult(msg);
            }
        });
    }

    /**
     * Asks the device for its configs; the alarm config is asked last, so the others have answered
     * when the view shows it.
     */
    @Override
    public void getConfig() {
        // The loading view stays up until the alarm config's answer, success or failure, reaches
        // OnFunSDKResult.
        view.showLoading();
        // Each optional config is requested only if the device reports the ability. Otherwise its
        // field stays null, and setting its switch does nothing.
        if (isTrackSupport()) {
            FunSDK.DevGetConfigByJson(userId, getDevId(), DETECT_TRACK, 1024, -1, 8000, 0);
        }
        if (isSupportHumanDetect()) {
            FunSDK.DevGetConfigByJson(userId, getDevId(), HUMAN_DETECTION, 1024, channel, 8000, 0);
        }
        if (isSupportRemoteCallAlarm()) {
            FunSDK.DevGetConfigByJson(userId, getDevId(), REMOTE_CALL_ALARM, 1024, channel, 8000, 0);
        }
        // NetWork.PMS is always requested, for the whole device (-1); its answer goes straight to
        // the view and is not kept.
        FunSDK.DevGetConfigByJson(userId, getDevId(), PMS, 1024, -1, 8000, 0);
        FunSDK.DevGetConfigByJson(userId, getDevId(), alarmType, 1024, channel, 8000, 0);
        Context context = view.getContext();
        if (MacroUtils.getBoolean(context, MacroUtils.SUPPORT_WECHAT_PUSH)) {
            // The capability answer arrives in a callback. Only a true answer (null counts as
            // false) shows the WeChat row and then asks for its current state.
            SysAbilityManager.getInstance().isSupport(context, getDevId(), WECHAT_SUPPORT, false, (support, fromServer) -> {
                view.onShowWeChat(Boolean.TRUE.equals(support));
                if (Boolean.TRUE.equals(support)) {
                    pushManager.getWeChatAlarmState(getDevId(), 0);
                }
            });
        } else {
            view.onShowWeChat(false);
        }
        // Line has no capability check: the app flag alone shows the row and asks the push service
        // for the state of push 6.
        boolean line = MacroUtils.getBoolean(context, MacroUtils.SUPPORT_LINE_PUSH);
        view.onShowLinePush(line);
        if (line) {
            pushManager.getThirdPushState(getDevId(), LINE_PUSH);
        }
    }

    /** Saves the alarm config (detection, sensitivity, record, snapshot, message). */
    @Override
    public void saveConfig() {
        // With no alarm config loaded yet there is nothing to send, so the call does nothing.
        if (alarmInfo != null) {
            sendConfig(alarmType, alarmInfo, channel);
        }
    }

    /** Sends a config to the device (chn -1: the whole device). */
    private void sendConfig(String name, Object bean, int chn) {
        view.showLoading();
        // The bean is wrapped under the full name that HandleConfigData.getFullName builds for
        // channel chn; the answer comes back to OnFunSDKResult as DEV_SET_JSON.
        FunSDK.DevSetConfigByJson(userId, getDevId(), name,
                HandleConfigData.getSendData(HandleConfigData.getFullName(name, chn), "0x08", bean), chn, 8000, 0);
    }

    /** The push switch as this phone keeps it: shown on while alarms, their messages and the phone's link are on. */
    @Override
    public void getDevAlarmState() {
        // Called after each loaded or successfully saved alarm config, so the switch follows the
        // latest alarmInfo.
        view.onUpdatePushSwitch(isAlarmPushEnable());
    }

    @Override
    public AlarmInfoBean getAlarmInfo() {
        return alarmInfo;
    }

    @Override
    public String getAlarmType() {
        return alarmType;
    }

    @Override
    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    @Override
    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public boolean isAlarmEnable() {
        return alarmInfo != null && alarmInfo.Enable;
    }

    @Override
    public void setAlarmEnable(boolean enable) {
        if (alarmInfo != null) {
            alarmInfo.Enable = enable;
        }
    }

    @Override
    public int getAlarmSensitivityLevel() {
        return alarmInfo != null ? alarmInfo.Level : 0;
    }

    @Override
    public void setAlarmSensitivityLevel(int level) {
        if (alarmInfo != null) {
            alarmInfo.Level = level;
        }
    }

    @Override
    public boolean isRecordEnable() {
        return alarmInfo != null && alarmInfo.EventHandler.RecordEnable;
    }

    @Override
    public boolean isSnapEnable() {
        return alarmInfo != null && alarmInfo.EventHandler.SnapEnable;
    }

    @Override
    public boolean isAlarmMsgEnable() {
        return alarmInfo != null && alarmInfo.EventHandler.MessageEnable;
    }

    @Override
    public void setAlarmMsgEnable(boolean enable) {
        if (alarmInfo != null) {
            alarmInfo.EventHandler.MessageEnable = enable;
        }
    }

    @Override
    public boolean isAlarmPushEnable() {
        // All three conditions must hold; for example, alarms on with messages off reads as off
        // even when the phone is linked.
        return isAlarmEnable() && isAlarmMsgEnable() && LocalDataManager.getInstance().isPushLinkedFromLocal(getDevId());
    }

    /** Links (or unlinks) the device's alarms to this phone's push; pushing needs alarms and their messages on. */
    @Override
    public void setAlarmPushEnable(boolean enable) {
        if (alarmInfo == null) {
            return;
        }
        // The requested state is handed to setPushLinkNeedOpen before linking or unlinking.
        JLinkPushManager.setPushLinkNeedOpen(view.getContext(), getDevId(), enable);
        if (enable) {
            SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(getDevId());
            // The device's stored name labels the link, or the device id when no stored device
            // info is found.
            pushManager.linkAlarm(getDevId(), devInfo == null ? getDevId() : G.ToString(devInfo.st_1_Devname), 0);
            // Enabling also turns alarms and their messages on locally, as isAlarmPushEnable
            // requires both. These changes reach the device only when saveConfig sends alarmInfo.
            alarmInfo.Enable = true;
            alarmInfo.EventHandler.MessageEnable = true;
        } else {
            // Disabling only unlinks; alarms and messages keep their current values.
            pushManager.unLinkAlarm(getDevId(), 0);
        }
    }

    @Override
    public boolean isSupportHumanDetect() {
        // An ability counts as supported when its value is above 0.
        return FunSDK.GetDevAbility(getDevId(), "AlarmFunction/MotionHumanDection") > 0;
    }

    @Override
    public boolean isHumanDetectEnable() {
        return humanDetection != null && humanDetection.isEnable();
    }

    @Override
    public void setHumanDetectEnable(boolean enable) {
        // Ignored until the device's human detection config has answered; after that, the change
        // is sent immediately.
        if (humanDetection != null) {
            humanDetection.setEnable(enable);
            setHumanDetection(humanDetection);
        }
    }

    /** Saves the device's human detection as given. */
    @Override
    public void setHumanDetection(HumanDetectionBean humanDetectionBean) {
        // The kept bean is replaced before the answer arrives. Only the alarm config is requested
        // again after a failed save.
        humanDetection = humanDetectionBean;
        sendConfig(HUMAN_DETECTION, humanDetection, channel);
    }

    @Override
    public boolean isTrackSupport() {
        return FunSDK.GetDevAbility(getDevId(), "OtherFunction/SupportDetectTrack") > 0;
    }

    /** Whether the device answered its tracking config, so tracking can be switched. */
    @Override
    public boolean isDetectTrackEnable() {
        return detectTrack != null;
    }

    @Override
    public boolean isAlarmTrackEnable() {
        // Enable is an int here: 1 means on, and any other value means off.
        return detectTrack != null && detectTrack.getEnable() == 1;
    }

    @Override
    public void setAlarmTrackEnable(boolean enable) {
        if (detectTrack != null) {
            detectTrack.setEnable(enable ? 1 : 0);
            // Tracking is sent for the whole device (-1), the same way it was requested.
            sendConfig(DETECT_TRACK, detectTrack, -1);
        }
    }

    @Override
    public boolean isSupportRemoteCallAlarm() {
        return FunSDK.GetDevAbility(getDevId(), "AlarmFunction/RemoteCallAlarm") > 0;
    }

    @Override
    public boolean isAlarmRemoteCallEnable() {
        return remoteCallAlarm != null && remoteCallAlarm.Enable;
    }

    @Override
    public void setAlarmRemoteCallEnable(boolean enable) {
        if (remoteCallAlarm != null) {
            remoteCallAlarm.Enable = enable;
            // Sent immediately on the current channel.
            sendConfig(REMOTE_CALL_ALARM, remoteCallAlarm, channel);
        }
    }

    @Override
    public void openWeChatPush() {
        // WeChat uses channel 0 and Line uses push type 6; their results come back through
        // onPushResult.
        pushManager.openWeChatPush(getDevId(), 0);
    }

    @Override
    public void closeWeChatPush() {
        pushManager.closeWeChatPush(getDevId(), 0);
    }

    @Override
    public void openLinePush() {
        pushManager.openThirdPush(getDevId(), LINE_PUSH);
    }

    @Override
    public void closeLinePush() {
        pushManager.closeThirdPush(getDevId(), LINE_PUSH);
    }

    /** Opens the cloud storage service page, as device settings' cloud row does. */
    @Override
    public void UsingCloudStorage() {
        Context context = view.getContext();
        // XUtils.isHigherVersionForH5 chooses between the two page activities; both open at the
        // routing "index".
        Intent intent = new Intent(context, XUtils.isHigherVersionForH5() ? CloudWebActivity.class : OldCloudWebActivity.class);
        intent.putExtra("routing", "index");
        context.startActivity(intent);
    }

    private void onPushResult(Message msg) {
        // For every push result, an arg1 below 0 is a failure; for state answers, an arg2 of 1
        // means on. For example, arg1 0 with arg2 0 shows the switch off.
        boolean ok = msg.arg1 >= 0;
        switch (msg.what) {
            case EUIMSG.MC_WX_ALARM_STATE:
                view.onGetWeChatSwitchResult(ok && msg.arg2 == 1);
                break;
            case EUIMSG.MC_OPEN_WX_ALARM:
            case EUIMSG.MC_CLOSE_WX_ALARM:
                view.onSetWeChatSwitchResult(ok);
                break;
            case EUIMSG.MC_THIRD_PUSH_STATE:
                view.onGetLineSwitchResult(ok && msg.arg2 == 1);
                break;
            case EUIMSG.MC_OPEN_THIRD_PUSH:
            case EUIMSG.MC_CLOSE_THIRD_PUSH:
                // Set results also pass arg2 == 1 as the second argument, next to success.
                view.onSetLineSwitchResult(ok, msg.arg2 == 1);
                break;
            default:
                break;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Answers are told apart by the config name in ex.str. The alarm config is matched first
        // and before the failure check, so a failed alarm answer still ends the loading view.
        if (msg.what == EUIMSG.DEV_GET_JSON) {
            HandleConfigData<Object> data = new HandleConfigData<>();
            if (alarmType.equals(ex.str)) {
                view.dismissLoading();
                // A parse failure is treated like a negative arg1 and shows the failed state.
                if (msg.arg1 >= 0 && data.getDataObj(G.ToString(ex.pData), AlarmInfoBean.class)) {
                    alarmInfo = (AlarmInfoBean) data.getObj();
                    // The push switch is then recomputed from the new config.
                    view.onGetMotionDetectResult(alarmInfo.Enable);
                    getDevAlarmState();
                } else {
                    view.onGetConfigFailed();
                }
            } else if (msg.arg1 < 0) {
                // Other failed answers are dropped: their fields stay null and their rows keep
                // their defaults.
                return 0;
            } else if (HUMAN_DETECTION.equals(ex.str) && data.getDataObj(G.ToString(ex.pData), HumanDetectionBean.class)) {
                humanDetection = (HumanDetectionBean) data.getObj();
                view.onGetHumanDetectResult(humanDetection.isEnable());
            } else if (DETECT_TRACK.equals(ex.str) && data.getDataObj(G.ToString(ex.pData), DetectTrackBean.class)) {
                detectTrack = (DetectTrackBean) data.getObj();
            } else if (REMOTE_CALL_ALARM.equals(ex.str) && data.getDataObj(G.ToString(ex.pData), AlarmInfoBean.class)) {
                remoteCallAlarm = (AlarmInfoBean) data.getObj();
                view.onGetAlarmRemoteCallResult(remoteCallAlarm.Enable);
            } else if (PMS.equals(ex.str) && data.getDataObj(G.ToString(ex.pData), NetworkPmsBean.class)) {
                // NetWork.PMS is handed to the view without being kept.
                view.onGetPmsInfo((NetworkPmsBean) data.getObj());
            }
        } else if (msg.what == EUIMSG.DEV_SET_JSON) {
            // Any save answer ends the loading view and reports its result, whichever config it
            // was for.
            view.dismissLoading();
            view.onSaveConfigResult(msg.arg1 >= 0);
            if (alarmType.equals(ex.str)) {
                if (msg.arg1 >= 0) {
                    // Other screens learn about the saved alarm config through EventBus.
                    EventBus.getDefault().post(new EBAlarmInfoResult(alarmInfo, getDevId()));
                    getDevAlarmState();
                } else {
                    // the device keeps what it had: show that again
                    FunSDK.DevGetConfigByJson(userId, getDevId(), alarmType, 1024, channel, 8000, 0);
                }
            }
        }
        return 0;
    }
}
