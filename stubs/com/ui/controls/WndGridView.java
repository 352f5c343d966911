package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Stand-in for the camera vendor's UI library (not served by any registry): window grid. */
public class WndGridView extends GridView {
    public WndGridView(Context context) {
        super(context);
    }

    public WndGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
