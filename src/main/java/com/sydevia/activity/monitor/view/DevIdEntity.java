/*
 * Holds a device id and an int index as a plain pair. Both stay unset, null and 0, until their
 * setters are called.
 */
package com.sydevia.activity.monitor.view;

/** A device shown in the monitor's windows, with the index of its window. */
public class DevIdEntity {
    private String devId;
    private int index;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
