/*
 * Runnable that, when run, calls the activity's onChangeRandomUserResultTask, so that work can run
 * on whatever thread or handler executes it.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class DeviceAddQRCodeWithWifiActivityChangeUserRunnable implements Runnable {
    /**
     * Held until run() executes, which keeps the activity reachable until then.
     */
    public final DeviceAddQRCodeWithWifiActivity activity;

    public DeviceAddQRCodeWithWifiActivityChangeUserRunnable(DeviceAddQRCodeWithWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onChangeRandomUserResultTask();
    }
}
