/*
 * Runnable that, when run, calls the activity's onGetRandomUserResultTask on whichever thread
 * executes it.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class DeviceAddQRCodeWithWifiActivityGetUserRunnable implements Runnable {
    /**
     * Held until run() executes, which keeps the activity reachable until then.
     */
    public final DeviceAddQRCodeWithWifiActivity activity;

    public DeviceAddQRCodeWithWifiActivityGetUserRunnable(DeviceAddQRCodeWithWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onGetRandomUserResultTask();
    }
}
