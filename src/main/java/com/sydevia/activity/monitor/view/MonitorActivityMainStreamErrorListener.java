package com.sydevia.activity.monitor.view;

import com.sydevia.media.XMMediaPlayer;

// Listener created in MonitorActivity.initPlayer; when changing to the main stream fails,
// the activity is notified with the index of the affected player.
public final class MonitorActivityMainStreamErrorListener implements XMMediaPlayer.ChangeMainStreamErrorListener {
    /**
     * The activity is held strongly, so it stays reachable for as long as the player keeps this
     * listener registered.
     */
    public final MonitorActivity monitorActivity;
    // Index of the player whose main stream change failed
    public final int idx;

    public MonitorActivityMainStreamErrorListener(MonitorActivity monitorActivity, int idx) {
        this.monitorActivity = monitorActivity;
        this.idx = idx;
    }

    @Override
    public final void onChangeMainStreamError() {
        // Runs on whichever thread the player uses for the callback; the index lets the activity
        // pick the failing player.
        this.monitorActivity.handleMainStreamError(this.idx);
    }
}
