/*
 * Sends push and device-config requests to the SDK and returns each result to a caller's
 * IDRCallback. Each public method stores its callback in getListeners or setListeners under a
 * string key and then sends the request; the reply handler fetches the callback by the same key.
 * Push-manager replies arrive in the listener built in the constructor. FunSDK replies arrive in
 * OnFunSDKResult, which handles user info, NetWork.PushMsg config and capability replies before
 * passing on to the base class.
 */
package com.sydevia.devset.doorlock.notice;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.service.push.JLinkPushManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.NetWorkPushMsg;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.entity.UserInfoEntity;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.utils.MacroUtils;

public class NoticeRepository extends BaseRepository {

    /**
     * Keys that tie each request to its stored callback; the reply handlers look the callback up
     * by the same key.
     */
    private static final String WX_ALARM_STATE_KEY = "SysWXAlarmStateCheck";
    private static final String OPEN_WX_KEY = "SysOpenWXAlarmListen";
    private static final String CLOSE_WX_KEY = "SysCloseWXAlarmListen";
    private static final String LINK_DEV_KEY = "LinkDev";
    private static final String UNLINK_DEV_KEY = "UnlinkDev";
    private static final String USER_INFO_KEY = "SysGetUerInfo";
    /**
     * Serves both as the callback key and as the capability name requested and then checked in the
     * reply.
     */
    private static final String WX_ALARM_NOTIFY_SUPPORT = "weixin.alarmnotify";

    private JLinkPushManager xmPushManager;

    /**
     * Bean from the last capability request that was actually sent, kept so the 5089 reply can be
     * parsed against it.
     */
    private SysDevAbilityInfoBean sysDevAbilityInfoBean;

    public NoticeRepository() {
        // Push-manager results are routed by message.what to the callback stored for that
        // operation; values not listed are ignored.
        xmPushManager = new JLinkPushManager(new JLinkPushManager.JLinkPushListener() {
            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {
                switch (message.what) {
                    case 6000: // link alarm push
                        simpleResultHandle(setListeners.get(LINK_DEV_KEY), message, msgContent);
                        break;
                    case 6001: // unlink alarm push
                        simpleResultHandle(setListeners.get(UNLINK_DEV_KEY), message, msgContent);
                        break;
                    case 5064: // open WeChat push
                        simpleResultHandle(setListeners.get(OPEN_WX_KEY), message, msgContent);
                        break;
                    case 5065: // close WeChat push
                        simpleResultHandle(setListeners.get(CLOSE_WX_KEY), message, msgContent);
                        break;
                    case 5066: // check WeChat push state
                        simpleResultHandle(getListeners.get(WX_ALARM_STATE_KEY), message, msgContent);
                        break;
                }
            }
        });


    }

    public <T> void getWXAlarmState(String devId, IDRCallback<T> callback) {
        getListeners.put(WX_ALARM_STATE_KEY, callback);
        xmPushManager.getWeChatAlarmState(devId, 0);
    }

    public <T> void openAlarm(String driviceId, String driviceName, IDRCallback<T> callback) {
        setListeners.put(LINK_DEV_KEY, callback);
        xmPushManager.linkAlarm(driviceId, driviceName, 0);
    }

    public <T> void closeAlarm(String driviceId, IDRCallback<T> callback) {
        setListeners.put(UNLINK_DEV_KEY, callback);
        xmPushManager.unLinkAlarm(driviceId, 0);
    }

    public <T> void openWXAlarm(String drivice, IDRCallback<T> callback) {
        setListeners.put(OPEN_WX_KEY, callback);
        xmPushManager.openWeChatPush(drivice, 0);
    }

    public <T> void closeWXAlarm(String drivice, IDRCallback<T> callback) {

        setListeners.put(CLOSE_WX_KEY, callback);
        xmPushManager.closeWeChatPush(drivice, 0);
    }

    public <T> void getUserInfo(String userName, String token, IDRCallback<T> callback) {
        getListeners.put(USER_INFO_KEY, callback);
        // The reply comes back as 5049 in OnFunSDKResult and is matched by USER_INFO_KEY.
        FunSDK.SysGetUerInfo(userId, userName, token, 0);
    }

    public void getLowBatteryPush(String devId, IDRCallback<NetWorkPushMsg> callback) {
        getListeners.put("NetWork.PushMsg", callback);
        // The config name is used as the key because the 5128 reply handler finds the callback
        // through ex.str, which it checks equals this name.
        FunSDK.DevGetConfigByJson(userId, devId, "NetWork.PushMsg", 1024, -1, 8000, 0);
    }

    public <T> void setLowBatteryPush(String devId, NetWorkPushMsg data, IDRCallback<T> callback) {
        setListeners.put("NetWork.PushMsg", callback);
        // The payload is built by handleConfigData from the data and the config's full name; the
        // reply is handled as 5129.
        FunSDK.DevSetConfigByJson(userId, devId, "NetWork.PushMsg", handleConfigData.getSendData(HandleConfigData.getFullName("NetWork.PushMsg", -1), data), -1, 8000, 0);
    }

    public void isWXAlarmNotifySupport(Context context, SysDevAbilityInfoBean sysDevAbilityInfoBean, IDRCallback<Boolean> callback) {
        // When the macro is off or the bean is null, no request is sent and the callback is told
        // the feature is unsupported.
        if (MacroUtils.getBoolean(context, "SUPPORT_WECHAT_PUSH") && sysDevAbilityInfoBean != null) {
            // Kept in the field because the 5089 reply is parsed with this same bean.
            this.sysDevAbilityInfoBean = sysDevAbilityInfoBean;
            getListeners.put(WX_ALARM_NOTIFY_SUPPORT, callback);
            FunSDK.SysGetDevCapabilitySet(userId, sysDevAbilityInfoBean.getSendJson(context, new String[]{WX_ALARM_NOTIFY_SUPPORT}), 0);
        } else {
            defSuccess(callback, false);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Logs every reply, printing pData as a string only when it is present.
        Log.d("ccy", "通知和消息，msg.what = " + msg.what
                + ";ex.str = " + ex.str
                + ";msg.arg1 = " + msg.arg1
                + ";ex.pdata = " + (ex.pData==null?"null":G.ToString(ex.pData)));
        switch (msg.what) {
            case 5049: // user info
                // A negative arg1 is a failure: the callback is told and the method returns 0 at
                // once, skipping the base handler.
                if (msg.arg1 < 0) {
                    defFailed(getListeners.get(USER_INFO_KEY), msg, ex, null);
                    return 0;
                }
                try {
                    // The entity is read from the reply's data field; if parsing throws, the
                    // exception is only printed and the callback receives neither success nor
                    // failure.
                    JSONObject json = JSON.parseObject(ex.str);
                    String data = json.getString("data");
                    UserInfoEntity mSourceUserInfoEntity = JSONObject.parseObject(data, UserInfoEntity.class);
                    defSuccess(getListeners.get(USER_INFO_KEY), mSourceUserInfoEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 5128: // get device config
                // Only the NetWork.PushMsg config is handled here; replies for other config names
                // go on to the base handler alone.
                if ("NetWork.PushMsg".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NetWorkPushMsg.class);
                }
                break;
            case 5129: // set device config
                if ("NetWork.PushMsg".equals(ex.str)) {
                    simpleResultHandle(setListeners.get(ex.str), msg, ex);
                }
                break;
            case 5089: // device capability set
                if (msg.arg1 < 0) {
                    defFailed(getListeners.get(WX_ALARM_NOTIFY_SUPPORT), msg, ex, null);
                    return 0;
                }
                // If parseJson returns false the check counts as failed; otherwise the callback
                // gets the isConfigSupport result for weixin.alarmnotify.
                if (sysDevAbilityInfoBean.parseJson(ex.str)) {
                    defSuccess(getListeners.get(WX_ALARM_NOTIFY_SUPPORT), sysDevAbilityInfoBean.isConfigSupport(WX_ALARM_NOTIFY_SUPPORT, false));
                } else {
                    defFailed(getListeners.get(WX_ALARM_NOTIFY_SUPPORT), msg, ex, null);
                }
                break;
        }
        // Every reply reaches the base handler except failed 5049 and 5089 replies, which return 0
        // earlier.
        return super.OnFunSDKResult(msg, ex);
    }

}
