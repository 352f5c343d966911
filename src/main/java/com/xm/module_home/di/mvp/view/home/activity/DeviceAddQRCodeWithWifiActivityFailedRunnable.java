/*
 * Runnable that, when run, calls onFailedTask on the given result callback of the
 * QR-code-with-Wi-Fi activity, on the executing thread.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class DeviceAddQRCodeWithWifiActivityFailedRunnable implements Runnable {
    /**
     * Fixed at construction, so each run reaches the same callback.
     */
    public final DeviceAddQRCodeWithWifiActivity.ResultCallback owner;

    public DeviceAddQRCodeWithWifiActivityFailedRunnable(DeviceAddQRCodeWithWifiActivity.ResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.onFailedTask();
    }
}
