/*
 * Click listener that dismisses the BottomPopWindow it was built with, without telling the
 * window's item listener, unlike the timer entry.
 */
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
        // Cancel closes the window.
        window.dismiss();
    }
}
