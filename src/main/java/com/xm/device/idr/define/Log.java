/*
 * Debug-level logs under one tag, each prefixed with its topic in brackets so they can be
 * filtered; for example, preloadLog("x") writes "[preload] x".
 */
package com.xm.device.idr.define;

/** Logs of the low-power devices: preloading of the stream, device state and wake-up. */
public class Log {
    private static final String TAG = "IDR";

    public static void preloadLog(String msg) {
        android.util.Log.d(TAG, "[preload] " + msg);
    }

    public static void stateLog(String msg) {
        android.util.Log.d(TAG, "[state] " + msg);
    }

    public static void weakLog(String msg) {
        android.util.Log.d(TAG, "[wake] " + msg);
    }
}
