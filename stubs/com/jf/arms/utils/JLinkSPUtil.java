package com.jf.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jf.arms.app.BaseApplication;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the app's account-wide flags, kept in shared preferences. */
public final class JLinkSPUtil {
    private JLinkSPUtil() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("jlink", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Forgets every key that starts with the keyword. */
    public static void removePageKeyword(String keyword) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(keyword)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static boolean isHaveNewPushMsg(String devId) {
        return getBoolean("new_push_msg_" + devId);
    }

    public static void setHaveNewPushMsg(String devId, boolean have) {
        putBoolean("new_push_msg_" + devId, have);
    }

    /** Whether the lock's home card shows the lock button. */
    public static boolean isDisplayLock(String devId) {
        return getBoolean("display_lock_" + devId, true);
    }

    public static void setDisplayLock(String devId, boolean display) {
        putBoolean("display_lock_" + devId, display);
    }

    public static boolean isDisplayUnlock(String devId) {
        return getBoolean("display_unlock_" + devId, true);
    }

    public static void setDisplayUnlock(String devId, boolean display) {
        putBoolean("display_unlock_" + devId, display);
    }

    /** Whether unlocking from the app asks for a password first. */
    public static boolean isSupportDefendPrivacy(String devId) {
        return getBoolean("privacy_defend_" + devId);
    }

    public static void setPrivacyDefend(String devId, boolean defend) {
        putBoolean("privacy_defend_" + devId, defend);
    }
}
