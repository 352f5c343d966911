/*
 * Runnable that, when run, calls the Wi-Fi config activity's onGetRandomUserResultTask on
 * whichever thread executes it.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class DeviceAddWifiConfigActivityGetUserRunnable implements Runnable {
    /**
     * Held until run() executes, which keeps the activity reachable until then.
     */
    public final DeviceAddWifiConfigActivity activity;

    public DeviceAddWifiConfigActivityGetUserRunnable(DeviceAddWifiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onGetRandomUserResultTask();
    }
}
