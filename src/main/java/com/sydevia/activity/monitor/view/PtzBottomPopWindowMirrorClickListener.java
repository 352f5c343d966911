package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener created in PtzBottomPopWindow.setOnMirrorClick; delegates the click to the
// popup window together with the OnChangeSwitchListener to notify.
public final class PtzBottomPopWindowMirrorClickListener implements View.OnClickListener {
    // Outer popup window reference
    public final PtzBottomPopWindow ptzBottomPopWindow;
    // Listener to notify when toggled
    public final PtzBottomPopWindow.OnChangeSwitchListener changeSwitchListener;

    /**
     * The switch listener is fixed when this listener is created; a new one needs a new click
     * listener.
     */
    public PtzBottomPopWindowMirrorClickListener(PtzBottomPopWindow ptzBottomPopWindow,
            PtzBottomPopWindow.OnChangeSwitchListener changeSwitchListener) {
        this.ptzBottomPopWindow = ptzBottomPopWindow;
        this.changeSwitchListener = changeSwitchListener;
    }

    @Override
    public final void onClick(View view) {
        // The popup handles the click and gets the stored switch listener to report the new mirror
        // state.
        this.ptzBottomPopWindow.handleMirrorClick(this.changeSwitchListener, view);
    }
}
