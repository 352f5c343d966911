package com.jf.arms.service.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jf.arms.app.BaseApplication;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): links devices'
 * alarms to this phone's push (the cloud push, WeChat or a third-party push) and keeps the
 * per-device push flags. The push server is kept in this phone's preferences; every request is
 * answered on the main looper to the listener, as a FunSDK result (arg1 0 on success; for a state
 * request, arg2 1 when on).
 */
public class JLinkPushManager {
    private static final String PREFS = "jlink_push";
    private static final int PUSH_TYPE_CLOUD = 1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final JLinkPushListener mListener;

    public interface JLinkPushListener {
        default void onFunSDKResult(Message msg, MsgContent ex) {
        }
    }

    public JLinkPushManager() {
        this(null);
    }

    public JLinkPushManager(JLinkPushListener listener) {
        mListener = listener;
    }

    public JLinkPushManager(Context context, JLinkPushListener listener) {
        this(listener);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(BaseApplication.getInstance());
    }

    private void answer(int what, String devId, boolean state, int seq) {
        if (mListener == null) {
            return;
        }
        mHandler.post(() -> {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = 0;
            msg.arg2 = state ? 1 : 0;
            MsgContent ex = new MsgContent();
            ex.str = devId;
            ex.seq = seq;
            mListener.onFunSDKResult(msg, ex);
        });
    }

    private void setFlag(String key, String devId, boolean on) {
        prefs().edit().putBoolean(key + devId, on).apply();
    }

    /** Links the device's alarms to the cloud push, and logs the link. */
    public void linkAlarm(String devId, String devName, int seq) {
        setFlag("link_", devId, true);
        logLink(devId, true);
        answer(EUIMSG.MC_LINK_DEV, devId, true, seq);
    }

    public void unLinkAlarm(String devId, int seq) {
        setFlag("link_", devId, false);
        logLink(devId, false);
        answer(EUIMSG.MC_UNLINK_DEV, devId, false, seq);
    }

    public boolean isAlarmLinked(String devId) {
        return prefs().getBoolean("link_" + devId, false);
    }

    public void openWeChatPush(String devId, int seq) {
        setFlag("wechat_", devId, true);
        answer(EUIMSG.MC_OPEN_WX_ALARM, devId, true, seq);
    }

    public void closeWeChatPush(String devId, int seq) {
        setFlag("wechat_", devId, false);
        answer(EUIMSG.MC_CLOSE_WX_ALARM, devId, false, seq);
    }

    public void getWeChatAlarmState(String devId, int seq) {
        answer(EUIMSG.MC_WX_ALARM_STATE, devId, prefs().getBoolean("wechat_" + devId, false), seq);
    }

    public void openThirdPush(String devId, int seq) {
        setFlag("third_", devId, true);
        answer(EUIMSG.MC_OPEN_THIRD_PUSH, devId, true, seq);
    }

    public void closeThirdPush(String devId, int seq) {
        setFlag("third_", devId, false);
        answer(EUIMSG.MC_CLOSE_THIRD_PUSH, devId, false, seq);
    }

    public void getThirdPushState(String devId, int seq) {
        answer(EUIMSG.MC_THIRD_PUSH_STATE, devId, prefs().getBoolean("third_" + devId, false), seq);
    }

    private static void logLink(String devId, boolean link) {
        List<AlarmPushLinkInfo> infos = getPushLinkInfos(BaseApplication.getInstance());
        AlarmPushLinkInfo info = new AlarmPushLinkInfo();
        info.setDevId(devId);
        SharedPreferences phonePush = BaseApplication.getInstance().getSharedPreferences("platform_push", Context.MODE_PRIVATE);
        info.setPushType(phonePush.getInt("push_type", PUSH_TYPE_CLOUD));
        info.setTimes(System.currentTimeMillis());
        info.setTokenId(phonePush.getString("push_token", ""));
        info.setLink(link);
        infos.add(info);
        prefs().edit().putString("link_log", new Gson().toJson(infos)).apply();
    }

    /** The log of link and unlink requests, oldest first. */
    public static List<AlarmPushLinkInfo> getPushLinkInfos(Context context) {
        List<AlarmPushLinkInfo> infos = new Gson().fromJson(prefs(context).getString("link_log", "[]"),
                new TypeToken<List<AlarmPushLinkInfo>>() {
                }.getType());
        return infos != null ? infos : new ArrayList<>();
    }

    /** Whether the user turned the device's push on (def when never set). */
    public static boolean isPushLinkNeedOpen(Context context, String devId, boolean def) {
        return prefs(context).getBoolean("need_open_" + devId, def);
    }

    public static void setPushLinkNeedOpen(Context context, String devId, boolean open) {
        prefs(context).edit().putBoolean("need_open_" + devId, open).apply();
    }

    /** Whether the device's push was ever switched by the user. */
    public static boolean isPushLinkOperation(Context context, String devId) {
        return prefs(context).contains("need_open_" + devId);
    }

    public static boolean isHaveNewPushMsg(Context context, String devId) {
        return prefs(context).getBoolean("new_msg_" + devId, false);
    }

    public static void setHaveNewPushMsg(Context context, String devId, boolean have) {
        prefs(context).edit().putBoolean("new_msg_" + devId, have).apply();
    }

    /** Whether a door bell's call opens the call screen. */
    public static boolean isOpenCallUI(Context context, String devId) {
        return prefs(context).getBoolean("call_ui_" + devId, true);
    }

    public static void setOpenCallUI(Context context, String devId, boolean open) {
        prefs(context).edit().putBoolean("call_ui_" + devId, open).apply();
    }

    /** The name of an alarm event (e.g. "VideoMotion"), translated; with the message when asked. */
    public static String getAlarmName(Context context, String event, String msg, String msgType, boolean isShort) {
        return FunSDK.TS(event);
    }

    public static String getAlarmNameWithMsg(Context context, String event, String msg, String msgType, boolean isShort) {
        return msg == null || msg.isEmpty() ? getAlarmName(context, event, msg, msgType, isShort)
                : getAlarmName(context, event, msg, msgType, isShort) + " " + msg;
    }
}
