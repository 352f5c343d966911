package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener created in PtzBottomPopWindow.initView; delegates the click to the popup window.
public final class PtzBottomPopWindowClickListener0 implements View.OnClickListener {
    // Reference to the popup window that owns handling logic
    public final PtzBottomPopWindow ptzBottomPopWindow;

    /**
     * Keeps the popup window reachable while the root layout holds this listener.
     */
    public PtzBottomPopWindowClickListener0(PtzBottomPopWindow ptzBottomPopWindow) {
        this.ptzBottomPopWindow = ptzBottomPopWindow;
    }

    @Override
    public final void onClick(View view) {
        // A tap on the outer root area closes the popup; PtzBottomPopWindowClickListener1 does the
        // same for cancel.
        this.ptzBottomPopWindow.dismiss();
    }
}
