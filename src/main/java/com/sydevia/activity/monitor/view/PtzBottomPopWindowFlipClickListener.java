package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener like the one PtzBottomPopWindow.setOnFlipClick sets; does that click through the
// popup window's public members and notifies the OnChangeSwitchListener.
public final class PtzBottomPopWindowFlipClickListener implements View.OnClickListener {
    // The owner popup window
    public final PtzBottomPopWindow ptzBottomPopWindow;
    // Listener to call when flip toggled
    public final PtzBottomPopWindow.OnChangeSwitchListener changeSwitchListener;

    /**
     * The switch listener is fixed when this listener is created; a new one needs a new click
     * listener.
     */
    public PtzBottomPopWindowFlipClickListener(PtzBottomPopWindow ptzBottomPopWindow,
            PtzBottomPopWindow.OnChangeSwitchListener onChangeSwitchListener) {
        this.ptzBottomPopWindow = ptzBottomPopWindow;
        this.changeSwitchListener = onChangeSwitchListener;
    }

    @Override
    public final void onClick(View view) {
        // Toggles the flip switch, keeps the mirror switch, and reports the new flip state to the
        // stored switch listener.
        this.ptzBottomPopWindow.updateView(!this.ptzBottomPopWindow.isFlipOpen(), this.ptzBottomPopWindow.isMirrorOpen());
        if (this.changeSwitchListener != null) {
            this.changeSwitchListener.onChangeSwitch(this.ptzBottomPopWindow.isFlipOpen());
        }
    }
}
