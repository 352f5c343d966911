package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener for the manual alarm control, created in MonitorActivity.checkSupportManulAlarm.
public final class MonitorActivityManualAlarmClickListener implements View.OnClickListener {
    // Reference to the outer MonitorActivity component
    public final MonitorActivity monitorActivity;

    /**
     * Keeps the activity reachable while the view holds this listener.
     */
    public MonitorActivityManualAlarmClickListener(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed on, so the activity can read its state.
        this.monitorActivity.handleManualAlarmClick(view);
    }
}
