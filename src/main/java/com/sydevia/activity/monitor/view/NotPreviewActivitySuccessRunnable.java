package com.sydevia.activity.monitor.view;

// Runnable created in NotPreviewActivity.onSuccess; forwards the work to the activity.
public final class NotPreviewActivitySuccessRunnable implements Runnable {
    // Reference to outer activity
    public final NotPreviewActivity notPreviewActivity;

    /**
     * Keeps the activity reachable until the posted runnable has run or been removed.
     */
    public NotPreviewActivitySuccessRunnable(NotPreviewActivity notPreviewActivity) {
        this.notPreviewActivity = notPreviewActivity;
    }

    @Override
    public final void run() {
        // Runs later on whichever thread it is posted to, after onSuccess has returned.
        this.notPreviewActivity.handleSuccessRunnable();
    }
}
