package com.jf.arms.utils;

import android.content.Context;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): keeps the voice assistant's (Alexa) copy of the device list in step. The stand-in has no
 * voice assistant account linked, so there is nothing to bring in step and each sync completes at
 * once. */
public final class AisvrBindHelper {
    private AisvrBindHelper() {
    }

    public interface SyncListener {
        void onAlexaSuccess();

        void onAlexaError();

        void onAlexaComplete();
    }

    public static void syncDevList(String devId, String action, Context context, String userId, SyncListener listener,
                                   boolean showTips) {
        listener.onAlexaSuccess();
        listener.onAlexaComplete();
    }
}
