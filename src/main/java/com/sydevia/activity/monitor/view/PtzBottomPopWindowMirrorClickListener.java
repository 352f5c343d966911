package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener like the one PtzBottomPopWindow.setOnMirrorClick sets; does that click through the
// popup window's public members and notifies the OnChangeSwitchListener.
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
        // Toggles the mirror switch, keeps the flip switch, and reports the new mirror state to the
        // stored switch listener.
        this.ptzBottomPopWindow.updateView(this.ptzBottomPopWindow.isFlipOpen(), !this.ptzBottomPopWindow.isMirrorOpen());
        if (this.changeSwitchListener != null) {
            this.changeSwitchListener.onChangeSwitch(this.ptzBottomPopWindow.isMirrorOpen());
        }
    }
}
