/*
 * Runnable that, when run, calls onFailedTask on the given result callback of the LAN device
 * activity.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class LanDeviceActivity4FailedRunnable implements Runnable {
    /**
     * Fixed at construction, so each run reaches the same callback.
     */
    public final LanDeviceActivity.ResultCallback owner;

    public LanDeviceActivity4FailedRunnable(LanDeviceActivity.ResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.onFailedTask();
    }
}
