package com.manager.device.idr;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.idr.StorageInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): wake-up and sleep of a
 * low-power device (doorbell, lock). Wake states: 10000 waking, 10001 awake, 10002 wake failed,
 * 10003 asleep, 10004 going to sleep, 10005 deep sleep. Sleep changes are posted on the EventBus
 * as {@link IDRStateResult}.
 */
public class IDRManager implements IFunSDKResult {
    public static final int STATE_WAKING = 10000;
    public static final int STATE_AWAKE = 10001;
    public static final int STATE_NEED_WAKE = 10002;
    public static final int STATE_SLEEP = 10003;
    public static final int STATE_PREPARE_SLEEP = 10004;
    private static final int SLEEP_DELAY = 15 * 1000;
    private static final int SEQ_BATTERY = 1;
    private static final int SEQ_STORAGE = 2;

    private static final Map<String, Integer> states = new HashMap<>();
    private static final Set<String> unWakeUp = new HashSet<>();
    private static final Set<String> sleepQueue = new HashSet<>();
    private static final Map<String, Runnable> pendingSleeps = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String devId;
    private final int userId;
    private boolean resumed;
    private boolean homeSendSleep;
    private boolean wakeStopped;
    private int lastStorageStatus;
    private IDRDevBatteryManager.OnBatteryLevelListener batteryListener;
    private IDRManagerCallBack<List<StorageInfo>> storageCallBack;
    private ProgressDialog waitDialog;

    public IDRManager(Context context, String devId) {
        this.context = context;
        this.devId = devId;
        this.userId = FunSDK.RegUser(this);
    }

    static void setState(String devId, int state) {
        states.put(devId, state);
    }

    static void setUnWakeUp(String devId, boolean isUnWakeUp) {
        if (isUnWakeUp) {
            unWakeUp.add(devId);
        } else {
            unWakeUp.remove(devId);
        }
    }

    public static boolean isWake(String devId) {
        Integer state = states.get(devId);
        return state != null && state == STATE_AWAKE;
    }

    /** True when the last wake-up of the device failed. */
    public static boolean isUnWakeUp(String devId) {
        return unWakeUp.contains(devId);
    }

    public static void addToSleepQueue(Context context, String devId) {
        sleepQueue.add(devId);
    }

    public static void removeFromSleepQueue(Context context, String devId) {
        sleepQueue.remove(devId);
        cancelSleep(devId);
    }

    public static void sleepNow(Context context, String devId) {
        cancelSleep(devId);
        sleepQueue.remove(devId);
        setState(devId, STATE_SLEEP);
        EventBus.getDefault().post(new IDRStateResult(devId, STATE_SLEEP, 0));
    }

    static void sleepDelayed(String devId, int delayMs) {
        if (!sleepQueue.contains(devId)) {
            return;
        }
        cancelSleep(devId);
        setState(devId, STATE_PREPARE_SLEEP);
        EventBus.getDefault().post(new IDRStateResult(devId, STATE_PREPARE_SLEEP, delayMs));
        Runnable sleep = () -> sleepNow(null, devId);
        pendingSleeps.put(devId, sleep);
        handler.postDelayed(sleep, delayMs);
    }

    private static void cancelSleep(String devId) {
        Runnable sleep = pendingSleeps.remove(devId);
        if (sleep != null) {
            handler.removeCallbacks(sleep);
            setState(devId, STATE_AWAKE);
        }
    }

    public String getSN() {
        return devId;
    }

    /** A low-power device not woken by the app counts as asleep. */
    public int getWakeUpState() {
        Integer state = states.get(devId);
        return state == null ? STATE_SLEEP : state;
    }

    public int getLastStorageStatus() {
        return lastStorageStatus;
    }

    public boolean isResumed() {
        return resumed;
    }

    /**
     * Wakes the device unless it is awake, then logs in; callBack gets true, or the FunSDK error.
     * Returns true while a wake-up is under way.
     */
    public boolean onCreate(IDRManagerCallBack<Boolean> callBack) {
        wakeStopped = false;
        removeSleepDelay();
        if (isWake(devId)) {
            login(callBack);
            return false;
        }
        new IDRWake(devId).wakeUp(new IDRManagerCallBack<Object>() {
            @Override
            public void onStartWakeUp() {
                callBack.onStartWakeUp();
            }

            @Override
            public void onSuccess(Object result) {
                login(callBack);
            }

            @Override
            public void onError(Message msg, MsgContent ex) {
                if (!wakeStopped) {
                    dismissWait();
                    callBack.onError(msg, ex);
                }
            }

            @Override
            public void onFail(int errorCode) {
                callBack.onFail(errorCode);
            }
        });
        return true;
    }

    public boolean onRestart(IDRManagerCallBack<Boolean> callBack) {
        return onCreate(callBack);
    }

    private void login(IDRManagerCallBack<Boolean> callBack) {
        DeviceManager.getInstance().loginDev(devId, new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                if (wakeStopped) {
                    return;
                }
                dismissWait();
                if (msg.arg1 < 0) {
                    callBack.onError(msg, ex);
                } else {
                    callBack.onSuccess(true);
                }
            }

            @Override
            public void onSuccess(String devId, int operationType, Object result) {
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
            }
        });
    }

    /** The device was woken elsewhere (its play handle was handed over). */
    public void initWakeUp() {
        setState(devId, STATE_AWAKE);
    }

    /** Results of a wake-up under way are no longer reported. */
    public void stopWakeUp() {
        wakeStopped = true;
        dismissWait();
    }

    public void onResume() {
        resumed = true;
        removeSleepDelay();
    }

    /** Leaving the screen queues the device for sleep when setHomeSendSleep(true) asked for it. */
    public void onStop() {
        resumed = false;
        if (homeSendSleep) {
            addToSleepQueue(context, devId);
            sleepDelayed(devId, SLEEP_DELAY);
        }
    }

    public void setHomeSendSleep(boolean homeSendSleep) {
        this.homeSendSleep = homeSendSleep;
    }

    public void removeSleepDelay() {
        cancelSleep(devId);
    }

    public void onDestroy(boolean sleep) {
        if (sleep) {
            sleepNow(context, devId);
        }
        clear();
    }

    public void clear() {
        dismissWait();
        batteryListener = null;
        storageCallBack = null;
        FunSDK.UnRegUser(userId);
    }

    public void showWait(Context context) {
        dismissWait();
        waitDialog = ProgressDialog.show(context, null, FunSDK.TS("Waking_up"), true, true);
    }

    public void dismissWait() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /** Reads the device's battery (config Dev.ElectCapacity) for listener. */
    public void receiveBatteryInfo(IDRDevBatteryManager.OnBatteryLevelListener listener) {
        batteryListener = listener;
        FunSDK.DevGetConfigByJson(userId, devId, "Dev.ElectCapacity", 1024, -1, 8000, SEQ_BATTERY);
    }

    public void reReceiveBatteryInfo(IDRDevBatteryManager.OnBatteryLevelListener listener) {
        receiveBatteryInfo(listener);
    }

    public void requestStorageSize(IDRManagerCallBack<List<StorageInfo>> callBack) {
        storageCallBack = callBack;
        FunSDK.DevGetConfigByJson(userId, devId, "StorageInfo", 4096, -1, 8000, SEQ_STORAGE);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        String json = G.ToString(ex.pData);
        if (ex.seq == SEQ_BATTERY && batteryListener != null && msg.arg1 >= 0) {
            JSONObject battery = JSON.parseObject(json).getJSONObject("Dev.ElectCapacity");
            lastStorageStatus = battery.getIntValue("DevStorageStatus");
            EventBus.getDefault().post(new BatteryStorageResult(lastStorageStatus));
            batteryListener.onBatteryLevel(lastStorageStatus, battery.getIntValue("Electable"),
                    battery.getIntValue("Temperature"), battery.getIntValue("Percent"));
        } else if (ex.seq == SEQ_STORAGE && storageCallBack != null) {
            if (msg.arg1 < 0) {
                storageCallBack.onError(msg, ex);
                return 0;
            }
            HandleConfigData configData = new HandleConfigData();
            configData.getDataObj(json, StorageInfo.class);
            Object obj = configData.getObj();
            storageCallBack.onSuccess(obj instanceof List ? (List<StorageInfo>) obj
                    : obj == null ? Collections.emptyList() : Collections.singletonList((StorageInfo) obj));
        }
        return 0;
    }
}
