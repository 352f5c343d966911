/*
 * messageId is fixed at construction. devId is set only by the two-argument constructor and stays
 * null otherwise, so receivers of ids without a device must not rely on it.
 */
package com.sydevia.data;

/** EventBus message between screens: an id saying what happened and, for some ids, the device. */
public class MessageEvent {
    private final int messageId;
    private String devId;

    public MessageEvent(int messageId) {
        this.messageId = messageId;
    }

    public MessageEvent(int messageId, String devId) {
        this.messageId = messageId;
        this.devId = devId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getDevId() {
        return devId;
    }
}
