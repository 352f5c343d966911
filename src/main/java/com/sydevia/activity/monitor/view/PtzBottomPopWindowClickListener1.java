package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener created in PtzBottomPopWindow.initView; delegates the click to the popup window.
public final class PtzBottomPopWindowClickListener1 implements View.OnClickListener {
    // Reference to the owning popup window
    public final PtzBottomPopWindow ptzBottomPopWindow;

    /**
     * Keeps the popup window reachable while the cancel text holds this listener.
     */
    public PtzBottomPopWindowClickListener1(PtzBottomPopWindow ptzBottomPopWindow) {
        this.ptzBottomPopWindow = ptzBottomPopWindow;
    }

    @Override
    public final void onClick(View view) {
        // Cancel closes the popup; PtzBottomPopWindowClickListener0 does the same for the root
        // area.
        this.ptzBottomPopWindow.dismiss();
    }
}
