/*
 * Holds the outcome of saving a customised alarm voice: the file number and a success flag, both
 * final and set once.
 */
package com.xm.device.idr.ui.voicereply.eventbus;

/** Posted when a customised alarm voice was saved: the number of its file and whether saving worked. */
public class EventBusCustomizeBean {
    public final int fileNumber;
    public final boolean success;

    public EventBusCustomizeBean(int fileNumber, boolean success) {
        this.fileNumber = fileNumber;
        this.success = success;
    }
}
