/*
 * Runnable that passes the object captured at construction to the portrait activity's
 * _lambda$onDevFunState$1$DoorLockMonitorPortraitActivity method each time it runs.
 */
package com.sydevia.activity.doorlock;

public final class DoorLockMonitorPortraitDevStateRunnable implements Runnable {
    public final DoorLockMonitorPortraitActivity activity;

    public final Object arg;

    public DoorLockMonitorPortraitDevStateRunnable(DoorLockMonitorPortraitActivity activity, Object arg) {
        this.activity = activity;
        this.arg = arg;
    }

    @Override
    public final void run() {
        activity._lambda$onDevFunState$1$DoorLockMonitorPortraitActivity(arg);
    }
}
