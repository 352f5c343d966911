package com.sydevia.activity.monitor.view;

import com.sydevia.widget.MultiWinLayout;

// Listener created in MonitorActivity.initPipPlayer that receives click positions from
// MultiWinLayout and forwards them to the activity.
public final class MonitorActivityClickPosListener implements MultiWinLayout.OnClickPosListener {
    // Reference to the outer MonitorActivity instance
    public final MonitorActivity monitorActivity;

    /**
     * Keeps the activity reachable while MultiWinLayout holds this listener.
     */
    public MonitorActivityClickPosListener(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public final void onClickPos(float f, float f2) {
        // The two coordinates keep the order MultiWinLayout gives them; swapping them would move
        // the reported click.
        this.monitorActivity.handlePipClickPos(f, f2);
    }
}
