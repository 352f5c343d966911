package com.sydevia.activity.monitor.view;

import com.lib.MsgContent;
import com.sydevia.xinterface.VideoBufferEndListener;

// VideoBufferEndListener created in MonitorActivity.initPipPlayer; forwards the
// buffer-end event of the picture-in-picture player to the activity.
public final class MonitorActivityVideoBufferEndListener implements VideoBufferEndListener {
    // Outer activity reference used to delegate callback handling to the activity
    public final MonitorActivity monitorActivity;

    /**
     * Keeps the activity reachable while the picture-in-picture player holds this listener.
     */
    public MonitorActivityVideoBufferEndListener(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public final void videoBufferEnd(MsgContent msgContent) {
        // The message content is forwarded unchanged; checking it for null is left to
        // handlePipVideoBufferEnd.
        this.monitorActivity.handlePipVideoBufferEnd(msgContent);
    }
}
