package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

/**
 * Stand-in for the HeyTap (OPPO) push SDK (a service of the phone maker, not on Maven Central): register answers on the main thread with a register id kept on this phone; no message is
 * ever delivered.
 */
public class HeytapPushManager {
    private static final String PREFS = "heytap_push";
    private static final String KEY_REGISTER_ID = "registerId";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context sContext;
    private static ICallBackResultService sCallback;

    /** This phone has the maker's push service. */
    public static boolean isSupportPush(Context context) {
        // This is always true here, while the SDK checks whether the phone actually has the
        // maker's push service.
        return true;
    }

    public static void init(Context context, boolean needLog) {
        sContext = context.getApplicationContext();
    }

    /**
     * appKey and appSecret go unused, so registering here never fails; the SDK registers with the
     * push server using them.
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        sContext = context.getApplicationContext();
        sCallback = callback;
        SharedPreferences sp = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String registerId = sp.getString(KEY_REGISTER_ID, null);
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REGISTER_ID, registerId).apply();
        }
        final String id = registerId;
        HANDLER.post(() -> callback.onRegister(0, id));
    }

    public static void unRegister() {
        if (sContext == null) {
            return;
        }
        sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_REGISTER_ID).apply();
        final ICallBackResultService callback = sCallback;
        if (callback != null) {
            HANDLER.post(() -> callback.onUnRegister(0));
        }
    }
}
