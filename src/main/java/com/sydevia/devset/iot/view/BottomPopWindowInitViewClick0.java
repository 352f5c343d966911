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
        // A tap on the root layout closes the window.
        window.dismiss();
    }
}
