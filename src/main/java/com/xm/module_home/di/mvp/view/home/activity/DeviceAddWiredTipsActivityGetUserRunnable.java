/*
 * Runnable that, when run, calls the wired-tips activity's onGetRandomUserResultTask on whichever
 * thread executes it.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class DeviceAddWiredTipsActivityGetUserRunnable implements Runnable {
    /**
     * Held until run() executes, which keeps the activity reachable until then.
     */
    public final DeviceAddWiredTipsActivity activity;

    public DeviceAddWiredTipsActivityGetUserRunnable(DeviceAddWiredTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onGetRandomUserResultTask();
    }
}
