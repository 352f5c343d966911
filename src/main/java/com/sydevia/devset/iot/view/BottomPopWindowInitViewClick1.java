package com.sydevia.devset.iot.view;

import android.view.View;

// Lambda implementation for View.OnClickListener
public final class BottomPopWindowInitViewClick1 implements View.OnClickListener {
    public final BottomPopWindow window;

    public BottomPopWindowInitViewClick1(BottomPopWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the click, with its view, to the window's second initView handler.
        window._lambda$initView$1$BottomPopWindow(v);
    }
}
