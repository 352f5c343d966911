package com.jf.arms.entity;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): an EventBus event, a request code and its payload. */
public class MessageWrap {
    public final int requestCode;
    public final Object message;

    public MessageWrap(int requestCode, Object message) {
        this.requestCode = requestCode;
        this.message = message;
    }
}
