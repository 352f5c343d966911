/*
 * Runnable that, when run, calls the Wi-Fi config activity's onChangeRandomUserResultTask on
 * whichever thread executes it.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class DeviceAddWifiConfigActivityChangeUserRunnable implements Runnable {
    /**
     * Held until run() executes, which keeps the activity reachable until then.
     */
    public final DeviceAddWifiConfigActivity activity;

    public DeviceAddWifiConfigActivityChangeUserRunnable(DeviceAddWifiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onChangeRandomUserResultTask();
    }
}
