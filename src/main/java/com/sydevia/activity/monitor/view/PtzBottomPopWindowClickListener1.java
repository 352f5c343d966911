package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener created in PtzBottomPopWindow.initView; delegates the click to the popup window.
public final class PtzBottomPopWindowClickListener1 implements View.OnClickListener {
    // Reference to the owning popup window
    public final PtzBottomPopWindow ptzBottomPopWindow;

    /**
     * Keeps the popup window reachable while the image button holds this listener.
     */
    public PtzBottomPopWindowClickListener1(PtzBottomPopWindow ptzBottomPopWindow) {
        this.ptzBottomPopWindow = ptzBottomPopWindow;
    }

    @Override
    public final void onClick(View view) {
        // Targets the horizontal seek handler; PtzBottomPopWindowClickListener0 targets the other
        // seek handler.
        this.ptzBottomPopWindow.handleImageButtonHorizontalSeekClick(view);
    }
}
