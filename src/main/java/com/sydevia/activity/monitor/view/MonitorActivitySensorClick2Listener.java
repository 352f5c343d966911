package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener created in MonitorActivity.initSensorView; forwards clicks to the activity.
public final class MonitorActivitySensorClick2Listener implements View.OnClickListener {
    // Reference to outer MonitorActivity
    public final MonitorActivity monitorActivity;

    /**
     * Keeps the activity reachable while the sensor view holds this listener.
     */
    public MonitorActivitySensorClick2Listener(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each numbered sensor listener targets its own handler; keep the number aligned with
        // handleSensorClick2.
        this.monitorActivity.handleSensorClick2(view);
    }
}
