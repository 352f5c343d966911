package com.huawei.hms.push;

/** Stand-in for Huawei HMS push (a service of the phone maker, not on Maven Central): a pushed message. */
public class RemoteMessage {
    private String data;

    public String getData() {
        return data;
    }
}
