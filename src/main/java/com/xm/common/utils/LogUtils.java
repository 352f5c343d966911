/*
 * Writes error-level lines through android.util.Log, gated on this module's DEBUG flag.
 */
package com.xm.common.utils;

import android.util.Log;

import com.xm.common.BuildConfig;

/**
 * The push modules' log: error lines, written in debug builds only.
 */
public class LogUtils {

    private static final String TAG = "PlatformPush";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.e.
            Log.e(tag, String.valueOf(msg));
        }
    }
}
