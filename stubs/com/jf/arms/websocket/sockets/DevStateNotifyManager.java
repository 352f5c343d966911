package com.jf.arms.websocket.sockets;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.lib.DevStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the listeners of the server's pushes of device states (errors, sleep, property changes).
 * It pushes the states that the simulated devices report (e.g. a DIY camera's switchState) as property changes. */
public final class DevStateNotifyManager {
    private static DevStateNotifyManager sInstance;
    private final List<OnDevStateNotifyListener> mListeners = new CopyOnWriteArrayList<>();

    public interface OnDevStateNotifyListener {
        default void onDevErrorState(String devId, String state, Object ver, JSONObject body) {
        }

        default void onDevSleepState(String devId, Object ver, JSONObject body) {
        }

        default void onDevFunState(String devId, String eventId, Object ver, JSONObject body) {
        }

        /** The push connection was lost and is being made again. */
        default void onReconnecting() {
        }

        default void onReconnected() {
        }

        /** A message for the device's web page. */
        default void onH5NotifyMessage(String eventId, JSONObject body) {
        }
    }

    public static synchronized DevStateNotifyManager getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new DevStateNotifyManager();
            DevStore.setStateListener((devId, eventId, value) -> {
                JSONObject body = new JSONObject();
                body.put(eventId, value);
                for (OnDevStateNotifyListener listener : sInstance.mListeners) {
                    listener.onDevFunState(devId, eventId, value, body);
                }
            });
        }
        return sInstance;
    }

    public void addNotifyListener(OnDevStateNotifyListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeNotifyListener(OnDevStateNotifyListener listener) {
        mListeners.remove(listener);
    }
}
