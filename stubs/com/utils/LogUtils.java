package com.utils;

import android.util.Log;

/** Stand-in for the camera vendor's SDK log helper (not served by any registry). */
public class LogUtils {

    public static void debugInfo(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
