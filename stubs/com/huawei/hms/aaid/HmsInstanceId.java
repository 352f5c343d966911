package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for Huawei HMS push (a service of the phone maker, not on Maven Central): a push token kept on this phone until deleted; no message is ever delivered. */
public class HmsInstanceId {
    private static final String PREFS = "hms_push";
    private final SharedPreferences mPreferences;

    private HmsInstanceId(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * This returns at once on any thread, whereas HMS's getToken blocks on the network and must
     * not run on the main thread.
     */
    public String getToken(String appId, String scope) {
        String key = appId + "/" + scope;
        String token = mPreferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            mPreferences.edit().putString(key, token).apply();
        }
        return token;
    }

    public void deleteToken(String appId, String scope) {
        mPreferences.edit().remove(appId + "/" + scope).apply();
    }
}
