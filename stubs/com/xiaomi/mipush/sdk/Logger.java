package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/** Stand-in for the Xiaomi push SDK (a service of the phone maker, not on Maven Central): the stand-in writes no log, so the logger is not called. */
public class Logger {

    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
