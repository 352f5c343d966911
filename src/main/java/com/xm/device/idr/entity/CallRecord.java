/*
 * Immutable holder of one long id, set by the constructor and read by getAlarmID.
 */
package com.xm.device.idr.entity;

/** A doorbell call; alarmID is the id of the alarm message that the call came with. */
public class CallRecord {
    private final long alarmID;

    public CallRecord(long alarmID) {
        this.alarmID = alarmID;
    }

    public long getAlarmID() {
        return alarmID;
    }
}
