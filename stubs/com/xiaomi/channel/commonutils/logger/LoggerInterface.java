package com.xiaomi.channel.commonutils.logger;

/** Stand-in for the Xiaomi push SDK (a service of the phone maker, not on Maven Central): where the SDK writes its log. */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String msg);

    void log(String msg, Throwable throwable);
}
