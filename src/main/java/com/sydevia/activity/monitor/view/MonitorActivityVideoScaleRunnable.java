package com.sydevia.activity.monitor.view;

// Runnable created in MonitorActivity.dealWithVideoScale; runs the activity's video scale handling.
public final class MonitorActivityVideoScaleRunnable implements Runnable {
    // Reference to the outer MonitorActivity component
    public final MonitorActivity monitorActivity;

    /**
     * Keeps the activity reachable until the posted runnable has run or been removed.
     */
    public MonitorActivityVideoScaleRunnable(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public final void run() {
        // Runs on whichever thread the runnable is posted to, not necessarily at creation time.
        this.monitorActivity.handleVideoScale();
    }
}
