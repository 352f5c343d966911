/*
 * Wraps a device's notification settings behind callback-style calls. Each public method stores
 * the caller's IDRCallback in the inherited setListeners or getListeners under a string key, then
 * sends an asynchronous FunSDK or JLinkPushManager request. Replies arrive by message code, either
 * at the push manager listener built in the constructor or at OnFunSDKResult. Both look the
 * callback up by that same key and pass it to the base class's success or failure helpers. Config
 * reads and writes use the config name itself as the key and match it against ex.str in the reply.
 * The callback is stored before the request goes out, so it is in place when the reply is looked
 * up.
 */
package com.sydevia.devset.idr.notice;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.service.push.JLinkPushManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.ForceDismantleSwitchBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.NetWorkPushMsg;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.bean.doorlock.MessageStatisticsBean;
import com.lib.sdk.bean.doorlock.OPDoorLockProCmd;
import com.lib.sdk.bean.idr.DevRingControlBean;
import com.lib.sdk.entity.UserInfoEntity;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;

public class NoticeRepository extends BaseRepository {

    /**
     * Created once in the constructor. Its listener is where replies to the link, unlink and
     * WeChat push calls are routed.
     */
    private JLinkPushManager xmPushManager;
    /**
     * Serves both as the ability name checked in the 5073 reply and as the getListeners key that
     * reply's callback is read from.
     */
    private final static String WX_ALARM_NOTIFY_SUPPORT = "weixin.alarmnotify";
    private final static String CLOSE_LINE_KEY = "SysThirdPartyCloseAlarmListen";
    private final static String OPEN_LINE_KEY = "SysThirdPartyOpenAlarmListen";
    private final static String LINE_ALARM_STATE_KEY = "SysThirdPartyAlarmStateCheck";
    private final static String WX_ALARM_STATE_KEY = "SysWXAlarmStateCheck";
    private final static String CLOSE_WX_KEY = "SysCloseWXAlarmListen";
    private final static String OPEN_WX_KEY = "SysOpenWXAlarmListen";
    private final static String LINK_DEV_KEY = "LinkDev";
    private final static String UNLINK_DEV_KEY = "UnlinkDev";
    private final static String USER_INFO_KEY = "SysGetUerInfo";
    /**
     * Filled from the 5073 ability reply. What the callback receives is its isConfigSupport answer
     * for the WeChat key.
     */
    private SysDevAbilityInfoBean sysDevAbilityInfoBean;

    public NoticeRepository() {
        xmPushManager = new JLinkPushManager(new JLinkPushManager.JLinkPushListener() {
            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                IDRCallback callback = null;
                // 6000 and 6001 answer linkAlarm and unLinkAlarm, and 5064 to 5066 answer the
                // WeChat calls. This listener ignores any other code.
                switch (msg.what) {
                    case 6000: // link alarm
                        callback = setListeners.get(LINK_DEV_KEY);
                        simpleResultHandle(callback, msg, ex);
                        break;
                    case 6001: // unlink alarm
                        callback = setListeners.get(UNLINK_DEV_KEY);
                        simpleResultHandle(callback, msg, ex);
                        break;
                    case 5064: // open WeChat alarm
                        simpleResultHandle(setListeners.get(OPEN_WX_KEY), msg, ex);
                        break;
                    case 5066: // WeChat alarm state
                        simpleResultHandle(getListeners.get(WX_ALARM_STATE_KEY), msg, ex);
                        break;
                    case 5065: // close WeChat alarm
                        simpleResultHandle(setListeners.get(CLOSE_WX_KEY), msg, ex);
                        break;
                }
            }
        });
    }

    /**
     * The reply comes back as code 5049 in OnFunSDKResult, where the JSON reply's data field
     * becomes a UserInfoEntity.
     */
    public <T> void getUserInfo(String devId, String phoneNum, IDRCallback<T> callback) {
        getListeners.put(USER_INFO_KEY, callback);
        FunSDK.SysGetUerInfo(userId, devId, phoneNum, 0);
    }

    public <T> void openWXAlarm(String devId, IDRCallback<T> callback) {
        setListeners.put(OPEN_WX_KEY, callback);
        xmPushManager.openWeChatPush(devId, 0);
    }

    public <T> void closeWXAlarm(String devId, IDRCallback<T> callback) {
        setListeners.put(CLOSE_WX_KEY, callback);
        xmPushManager.closeWeChatPush(devId, 0);
    }

    public <T> void getWXAlarmState(String devId, IDRCallback<T> callback){
        getListeners.put(WX_ALARM_STATE_KEY, callback);
        xmPushManager.getWeChatAlarmState(devId, 0);
    }

    /**
     * Registered under LINK_DEV_KEY. The push manager answers with code 6000, which the
     * constructor's listener routes back to this callback.
     */
    public <T> void openAlarm(Context context, String deviceId, String pic, IDRCallback<T> callback) {
        setListeners.put(LINK_DEV_KEY, callback);
        xmPushManager.linkAlarm(deviceId, pic, 0);
    }

    public <T> void closeAlarm(Context context, String deviceId, IDRCallback<T> callback) {
        setListeners.put(UNLINK_DEV_KEY, callback);
        xmPushManager.unLinkAlarm(deviceId, 0);
    }

    /**
     * Third-party push calls are answered in OnFunSDKResult by 5083 (open), 5084 (close) and 5085
     * (state). All three requests pass the same literal 6.
     */
    public <T> void openLineAlarm(String devId, IDRCallback<T> callback) {
        setListeners.put(OPEN_LINE_KEY, callback);
        xmPushManager.openThirdPush(devId, 6);
    }

    public <T> void closeLineAlarm(String devId, IDRCallback<T> callback) {
        setListeners.put(CLOSE_LINE_KEY, callback);
        xmPushManager.closeThirdPush(devId, 6);
    }

    public <T> void getLineAlarmState(String devId, IDRCallback<T> callback) {
        getListeners.put(LINE_ALARM_STATE_KEY, callback);
        xmPushManager.getThirdPushState(devId, 6);
    }

    /**
     * The config name is the listener key. The 5128 reply carries that name in ex.str, and
     * commonResultHandle parses the payload into NetWorkPushMsg.
     */
    public void getLowBatteryPush(String devId, IDRCallback<NetWorkPushMsg> callback) {
        getListeners.put("NetWork.PushMsg", callback);
        FunSDK.DevGetConfigByJson(userId, devId, "NetWork.PushMsg", 1024, -1, 8000, 0);
    }

    public <T> void setLowBatteryPush(String devId, NetWorkPushMsg netWorkPushMsg, IDRCallback<T> callback) {
        setListeners.put("NetWork.PushMsg", callback);
        // The payload is built by getSendData from the bean and the name returned by getFullName.
        // The device's answer returns as code 5129, with ex.str naming the config.
        FunSDK.DevSetConfigByJson(userId, devId, "NetWork.PushMsg",
                handleConfigData.getSendData(HandleConfigData.getFullName("NetWork.PushMsg", -1), netWorkPushMsg), -1, 8000, 0);
    }

    /**
     * Same pattern as getLowBatteryPush: the 5128 reply is parsed into DevRingControlBean.
     */
    public void getDevRingControl(String devId, IDRCallback<DevRingControlBean> callback) {
        getListeners.put("Consumer.DevRingControl", callback);
        FunSDK.DevGetConfigByJson(userId, devId, "Consumer.DevRingControl", 1024, -1, 8000, 0);
    }

    public <T> void setDevRingControl(String devId, DevRingControlBean bean, IDRCallback<T> callback) {
        setListeners.put("Consumer.DevRingControl", callback);
        FunSDK.DevSetConfigByJson(userId, devId, "Consumer.DevRingControl",
                handleConfigData.getSendData(HandleConfigData.getFullName("Consumer.DevRingControl", -1), bean), -1, 8000, 0);
    }

    /**
     * The 5128 reply for this name is parsed into ForceDismantleSwitchBean.
     */
    public void getForceDismantle(String devId, IDRCallback<ForceDismantleSwitchBean> callback) {
        getListeners.put("Consumer.ForceDismantleSwitch", callback);
        FunSDK.DevGetConfigByJson(userId, devId, "Consumer.ForceDismantleSwitch", 1024, -1, 8000, 0);
    }

    public <T> void setForceDismantle(String devId, ForceDismantleSwitchBean bean, IDRCallback<T> callback) {
        setListeners.put("Consumer.ForceDismantleSwitch", callback);
        FunSDK.DevSetConfigByJson(userId, devId, "Consumer.ForceDismantleSwitch",
                handleConfigData.getSendData(HandleConfigData.getFullName("Consumer.ForceDismantleSwitch", -1), bean), -1, 8000, 0);
    }

    /**
     * Sent as a general door-lock command. This method and setMessageStatistics both store their
     * callback under "OPDoorLockProCmd". No case in this class's OnFunSDKResult handles the reply,
     * so it is passed on to super.OnFunSDKResult.
     */
    public void getMessageStatistics(String devId, IDRCallback<MessageStatisticsBean> callback) {
        getListeners.put("OPDoorLockProCmd", callback);
        OPDoorLockProCmd event = new OPDoorLockProCmd();
        event.Cmd = "GetAllDevList";
        String sendData = HandleConfigData.getSendData("OPDoorLockProCmd", "0x01", event);
        FunSDK.DevCmdGeneral(userId, devId, OPDoorLockProCmd.JSON_ID, "OPDoorLockProCmd",
                0, 8000, sendData.getBytes(), -1, 0);
    }

    public <T> void setMessageStatistics(String devId, MessageStatisticsBean messageStatisticsBean, IDRCallback<T> callback) {
        setListeners.put("OPDoorLockProCmd", callback);
        OPDoorLockProCmd event = new OPDoorLockProCmd();
        event.Cmd = "SetMessageStatistics";
        // Arg1 carries the door lock id taken from the bean, and the whole bean travels as
        // MessageStatistics.
        event.Arg1 = messageStatisticsBean.getDoorLockId();
        event.MessageStatistics = messageStatisticsBean;
        String sendData = HandleConfigData.getSendData("OPDoorLockProCmd", "0x01", event);
        // getBytes turns the JSON text into the command body using the platform default charset.
        FunSDK.DevCmdGeneral(userId, devId, OPDoorLockProCmd.JSON_ID, "OPDoorLockProCmd",
                0, 8000, sendData.getBytes(), -1, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        Log.d("ccy", "通知和消息，msg.what = " + msg.what + ";ex.str = " + ex.str + ";msg.arg1 = " + msg.arg1 + ";ex.pdata = " + (ex.pData == null ? "null" : G.ToString(ex.pData)));
        // Cases that return 0 early skip super.OnFunSDKResult. Every other code reaches it,
        // whether or not a case here handled it.
        switch (msg.what) {
            case 5073: { // device ability
                // A negative arg1 marks an SDK failure.
                if (msg.arg1 < 0) {
                    defFailed(getListeners.get(WX_ALARM_NOTIFY_SUPPORT), msg, ex, null);
                    return 0;
                } else {
                    // parseJson reports whether ex.str could be read. Only then is support for
                    // WX_ALARM_NOTIFY_SUPPORT looked up, with false passed as the fallback.
                    if (sysDevAbilityInfoBean.parseJson(ex.str)) {
                        defSuccess(getListeners.get(WX_ALARM_NOTIFY_SUPPORT), sysDevAbilityInfoBean.isConfigSupport(WX_ALARM_NOTIFY_SUPPORT, false));
                    } else {
                        defFailed(getListeners.get(WX_ALARM_NOTIFY_SUPPORT), msg, ex, null);
                    }
                }
                break;
            }
            case 5049: { // user info
                if (msg.arg1 < 0) {
                    defFailed(getListeners.get(USER_INFO_KEY), msg, ex, null);
                    return 0;
                } else try {
                    // ex.str is a JSON object whose data field holds the user record. For example,
                    // {"data":{...}} yields a UserInfoEntity built from the inner object.
                    UserInfoEntity userInfoBean = JSONObject.parseObject(JSON.parseObject(ex.str).getString("data"), UserInfoEntity.class);
                    defSuccess(getListeners.get(USER_INFO_KEY), userInfoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // On success, the raw reply text ex.str is passed through as the result.
            case 5083: // open third party push
                if (msg.arg1 < 0) {
                    defFailed(setListeners.get(OPEN_LINE_KEY), msg, ex, null);
                } else {
                    defSuccess(setListeners.get(OPEN_LINE_KEY), ex.str);
                }
                break;
            case 5084: // close third party push
                if (msg.arg1 < 0) {
                    defFailed(setListeners.get(CLOSE_LINE_KEY), msg, ex, null);
                } else {
                    defSuccess(setListeners.get(CLOSE_LINE_KEY), ex.str);
                }
                break;
            case 5085: // third party alarm state
                simpleResultHandle(getListeners.get(LINE_ALARM_STATE_KEY), msg, ex);
                break;
            // ex.str names the config that was written, so it doubles as the setListeners key.
            // Names other than these three get no handling in this switch.
            case 5129: // set config
                if ("NetWork.PushMsg".equals(ex.str)) {
                    simpleResultHandle(setListeners.get(ex.str), msg, ex);
                } else if (StringUtils.contrast("Consumer.DevRingControl", ex.str)) {
                    simpleResultHandle(setListeners.get(ex.str), msg, ex);
                } else if (StringUtils.contrast("Consumer.ForceDismantleSwitch", ex.str)) {
                    simpleResultHandle(setListeners.get(ex.str), msg, ex);
                }
                break;
            // Each known config name picks the bean class that commonResultHandle parses the reply
            // into. It matches the type declared by the matching get method's callback.
            case 5128: // get config
                if ("NetWork.PushMsg".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NetWorkPushMsg.class);
                } else if (StringUtils.contrast("Consumer.DevRingControl", ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, DevRingControlBean.class);
                } else if (StringUtils.contrast("Consumer.ForceDismantleSwitch", ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, ForceDismantleSwitchBean.class);
                }
                break;
        }
        return super.OnFunSDKResult(msg, ex);
    }
}
