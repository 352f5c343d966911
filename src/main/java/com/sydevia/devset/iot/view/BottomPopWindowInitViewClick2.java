package com.sydevia.devset.iot.view;

import android.view.View;

// Lambda implementation for View.OnClickListener
public final class BottomPopWindowInitViewClick2 implements View.OnClickListener {
    public final BottomPopWindow window;

    public BottomPopWindowInitViewClick2(BottomPopWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the click, with its view, to the window's third initView handler.
        window._lambda$initView$2$BottomPopWindow(v);
    }
}
