/*
 * Wraps VIotMonitorActivity.updateVideoRate in a Runnable, so the call can be handed to code that
 * takes Runnables.
 */
package com.xm.monitor.mvp.view;

public final class VIotMonitorActivityRateRunnable implements Runnable {
    public final VIotMonitorActivity target;

    public VIotMonitorActivityRateRunnable(VIotMonitorActivity target) {
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs on whichever thread executes this Runnable; nothing here switches threads.
        this.target.updateVideoRate();
    }
}
