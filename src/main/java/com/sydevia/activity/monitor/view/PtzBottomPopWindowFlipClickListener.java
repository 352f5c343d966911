package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener created in PtzBottomPopWindow.setOnFlipClick; delegates the click to the
// popup window together with the OnChangeSwitchListener to notify.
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
        // The popup handles the click and gets the stored switch listener to report the new flip
        // state.
        this.ptzBottomPopWindow.handleFlipClick(this.changeSwitchListener, view);
    }
}
