package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the vivo push SDK (a service of the phone maker, not on Maven Central): turning push on gives the app a regId kept on this phone; no message is ever delivered.
 */
public class PushClient {
    private static final String PREFS = "vivo_push";
    private static final String KEY_REG_ID = "regId";
    private static PushClient sInstance;

    private final SharedPreferences mPreferences;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private PushClient(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The real SDK checks the manifest's app id here; the stand-in needs none. */
    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (getRegId() == null) {
            // The regId is a random 32-character hex UUID made on the phone, unlike the vivo SDK,
            // which gets it from vivo's push server.
            mPreferences.edit().putString(KEY_REG_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        mHandler.post(() -> listener.onStateChanged(0));
    }

    public void turnOffPush(IPushActionListener listener) {
        mHandler.post(() -> listener.onStateChanged(0));
    }

    /** This phone has the maker's push service. */
    public boolean isSupport() {
        return true;
    }

    public String getRegId() {
        return mPreferences.getString(KEY_REG_ID, null);
    }
}
