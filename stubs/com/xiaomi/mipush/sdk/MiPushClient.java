package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for the Xiaomi push SDK (a service of the phone maker, not on Maven Central): registering gives the app a regId kept on this phone; no message is ever delivered. */
public class MiPushClient {
    private static final String PREFS = "mipush";
    private static final String KEY_REG_ID = "regId";

    /**
     * Unlike the Xiaomi SDK, which answers later through PushMessageReceiver.onCommandResult, this
     * makes the regId at once, sends no command result and ignores appId and appKey.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString(KEY_REG_ID, null) == null) {
            sp.edit().putString(KEY_REG_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, null);
    }

    /** The alias is kept on this phone; nothing is addressed to it. */
    public static void setAlias(Context context, String alias, String category) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    /** Nothing is delivered, enabled or not. */
    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }
}
