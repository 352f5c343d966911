package com.sydevia.activity.monitor.view;

import com.ui.controls.XTitleBar;

// Title bar left-click listener created in NotPreviewActivity.initView; forwards the click to the activity.
public final class NotPreviewActivityLeftClickListener implements XTitleBar.OnLeftClickListener {
    // Reference to outer activity instance
    public final NotPreviewActivity notPreviewActivity;

    /**
     * Keeps the activity reachable while the title bar holds this listener.
     */
    public NotPreviewActivityLeftClickListener(NotPreviewActivity notPreviewActivity) {
        this.notPreviewActivity = notPreviewActivity;
    }

    public final void onLeftclick() {
        this.notPreviewActivity.handleInitViewLeftClick();
    }
}
