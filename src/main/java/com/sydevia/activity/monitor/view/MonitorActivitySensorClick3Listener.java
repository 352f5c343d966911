package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener created in MonitorActivity.initSensorView; forwards clicks to the activity.
public final class MonitorActivitySensorClick3Listener implements View.OnClickListener {
    // Reference to outer MonitorActivity
    public final MonitorActivity monitorActivity;

    /**
     * Keeps the activity reachable while the sensor view holds this listener.
     */
    public MonitorActivitySensorClick3Listener(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each numbered sensor listener targets its own handler; keep the number aligned with
        // handleSensorClick3.
        this.monitorActivity.handleSensorClick3(view);
    }
}
