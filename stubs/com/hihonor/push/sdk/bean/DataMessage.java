package com.hihonor.push.sdk.bean;

/** Stand-in for the Honor push SDK (a service of the phone maker, not on Maven Central): a pushed data message. */
public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{content=" + content + "}";
    }
}
