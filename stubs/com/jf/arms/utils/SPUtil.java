package com.jf.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the app's settings, kept in shared preferences. */
public final class SPUtil {
    private static SPUtil sInstance;
    private final SharedPreferences mPrefs;

    private SPUtil(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPUtil(context);
        }
        return sInstance;
    }

    public int getSettingParam(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public boolean getSettingParam(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public String getSettingParam(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public float getSettingParam(String key, float defValue) {
        return mPrefs.getFloat(key, defValue);
    }

    public long getSettingParam(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    /** A time (or other long) kept under the key, 0 when none. */
    public long getSettingParam(String key) {
        return mPrefs.getLong(key, 0);
    }

    public void setSettingParam(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void setSettingParam(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void setSettingParam(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void setSettingParam(String key, float value) {
        mPrefs.edit().putFloat(key, value).apply();
    }

    public void setSettingParam(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    /** True only the first time it is asked. */
    public boolean isFirstTimeUsePlayBack() {
        boolean first = getSettingParam("first_time_use_playback", true);
        setSettingParam("first_time_use_playback", false);
        return first;
    }
}
