/*
 * Runnable that, when run, calls the local device manager activity's onGetRandomUserResultTask on
 * whichever thread executes it.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class LocalDeviceManagerActivityGetUserRunnable implements Runnable {
    /**
     * Held until run() executes, which keeps the activity reachable until then.
     */
    public final LocalDeviceManagerActivity activity;

    public LocalDeviceManagerActivityGetUserRunnable(LocalDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onGetRandomUserResultTask();
    }
}
