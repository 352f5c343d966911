/*
 * Runnable that, when run, calls the LAN device activity's onGetRandomUserResultTask on whichever
 * thread executes it.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class LanDeviceActivityGetUserRunnable implements Runnable {
    /**
     * Held until run() executes, which keeps the activity reachable until then.
     */
    public final LanDeviceActivity activity;

    public LanDeviceActivityGetUserRunnable(LanDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onGetRandomUserResultTask();
    }
}
