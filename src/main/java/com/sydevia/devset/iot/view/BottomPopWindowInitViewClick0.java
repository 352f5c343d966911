package com.sydevia.devset.iot.view;

import android.view.View;

// Lambda implementation for View.OnClickListener
public final class BottomPopWindowInitViewClick0 implements View.OnClickListener {
    public final BottomPopWindow window;

    public BottomPopWindowInitViewClick0(BottomPopWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        // Passes the clicked view through unchanged, so the handler can tell which view was
        // clicked.
        window._lambda$initView$0$BottomPopWindow(v);
    }
}
