/*
 * Top-level helpers for push setup: creating a notification channel on Android O and above,
 * checking whether the current process is the app's main process, reading a manifest meta-data
 * value as a string, and testing whether a named service is running. A null context, a missing
 * package, a blank service name or a failed query yields false or an empty string instead of an
 * exception reaching the caller.
 */
package com.xm.platformpush.utils

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.system.Os
import android.text.TextUtils
import android.util.Log

import com.xm.common.utils.LogUtils

fun createNotificationChannel(
    channelId: String,
    channelName: String,
    channelDescription: String?,
    context: Context
) {
    try {
        // Notification channels exist only from API 26 (O); on older versions this function does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            // A null or blank description is skipped, so the channel keeps no description rather
            // than an empty one.
            if (!channelDescription.isNullOrBlank()) {
                notificationChannel.description = channelDescription
            }

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Calling this again with an existing id updates only the name and description, so the
            // importance from the first call stays in effect.
            notificationManager.createNotificationChannel(notificationChannel)
            Log.e("zyh", "create channel success---")
        }
    } catch (e: Exception) {
        LogUtils.e("create notify channel error ${e.localizedMessage}")
    }
}

fun isMainProcess(context: Context?): Boolean {
    context ?: return false
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val processes = am.runningAppProcesses
    val packageName: String = context.packageName
    // A process counts as main only if its pid matches and its name equals the package name; a
    // secondary process is named like "package:suffix" and fails the name check.
    val pid = Os.getpid()
    // runningAppProcesses can be null, and then the result is false.
    processes?.let {
        for (process in processes) {
            if (pid == process.pid) {
                if (packageName == process.processName) {
                    return true
                }
            }
        }
    }
    return false
}

fun parseMetaData(context: Context, key: String?): String {
    return try {
        val applicationInfo =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Any meta-data value type is turned into text with toString, and a missing bundle or key
        // gives an empty string.
        applicationInfo.metaData?.get(key)?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

/**
 * 获取服务的运行状态
 */
fun serviceIsRuning(context: Context, serviceName: String?): Boolean {
    if (serviceName.isNullOrBlank()) {
        return false
    }
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return try {
        // At most 150 running services are inspected, and a match compares only the fully
        // qualified class name against serviceName.
        val runningService = am.getRunningServices(150)
        if (runningService.size <= 0) {
            return false
        }
        for (serviceInfo in runningService) {
            if (TextUtils.equals(serviceName, serviceInfo?.service?.className)) {
                return true
            }
        }
        false
    } catch (e: Exception) {
        false
    }
}
