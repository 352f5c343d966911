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
        // The timer entry: the optional listener hears of it, and the window closes either way.
        if (window.onItemClickListener != null) {
            window.onItemClickListener.onTimerClick();
        }
        window.dismiss();
    }
}
