/*
 * Builds a settings intent that names this app's package, so the page shows this app's own
 * notification switches; the NEW_TASK flag lets any Context start it, not only an Activity.
 */
package com.sydevia.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class MobileInfoUtils {

    /** Opens the system page of this app's notification settings. */
    public static void jumpToNotificationPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
