package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for the Honor push SDK (a service of the phone maker, not on Maven Central): a push token kept on this phone until deleted; no message is ever delivered. */
public class HonorInstanceId {
    private static final String PREFS = "honor_push";
    private static final String KEY_TOKEN = "pushToken";
    private final SharedPreferences mPreferences;

    private HonorInstanceId(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HonorInstanceId getInstance(Context context) {
        return new HonorInstanceId(context);
    }

    public String getPushToken() {
        String token = mPreferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            mPreferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public void deletePushToken() {
        mPreferences.edit().remove(KEY_TOKEN).apply();
    }
}
