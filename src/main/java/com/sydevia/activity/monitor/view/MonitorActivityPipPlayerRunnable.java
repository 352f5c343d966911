package com.sydevia.activity.monitor.view;

// Runnable created in MonitorActivity.initPipPlayer; runs the activity's picture-in-picture player handling.
public final class MonitorActivityPipPlayerRunnable implements Runnable {
    // Reference to the outer MonitorActivity (creator)
    public final MonitorActivity monitorActivity;

    /**
     * Keeps the activity reachable until the posted runnable has run or been removed.
     */
    public MonitorActivityPipPlayerRunnable(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public final void run() {
        // Runs later on whichever thread it is posted to.
        this.monitorActivity.handlePipPlayer();
    }
}
