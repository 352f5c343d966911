/*
 * Runnable that, when run, calls onFailedTask on the given result callback of the Wi-Fi config
 * activity.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class DeviceAddWifiConfigActivityFailedRunnable implements Runnable {
    /**
     * Fixed at construction, so each run reaches the same callback.
     */
    public final DeviceAddWifiConfigActivity.ResultCallback owner;

    public DeviceAddWifiConfigActivityFailedRunnable(DeviceAddWifiConfigActivity.ResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.onFailedTask();
    }
}
