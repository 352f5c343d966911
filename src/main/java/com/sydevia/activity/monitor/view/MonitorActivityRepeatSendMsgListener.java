/*
 * Keeps one activity reference and hands each repeat-send callback's integer argument, unchanged
 * and unfiltered, to MonitorActivity.handlePassError.
 */
package com.sydevia.activity.monitor.view;

import com.sydevia.manager.PwdErrorManager;

// Listener created in MonitorActivity.passError; forwards PwdErrorManager's
// repeat-send callback to the activity.
public final class MonitorActivityRepeatSendMsgListener implements PwdErrorManager.OnRepeatSendMsgListener {
    /**
     * Set once in the constructor, so every callback reaches the same activity instance.
     */
    public final MonitorActivity monitorActivity;

    public MonitorActivityRepeatSendMsgListener(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public final void onSendMsg(int i) {
        this.monitorActivity.handlePassError(i);
    }
}
