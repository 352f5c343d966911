package com.jf.arms.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the app's notification access. */
public final class AppPermissionUtils {
    private AppPermissionUtils() {
    }

    public static boolean notificationListenerEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void goToNotificationAccessSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
