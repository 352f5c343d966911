package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera vendor's UI library (not served by any registry): round progress. */
public class CircularProgressView extends com.xm.ui.widget.CircularProgressView {
    public CircularProgressView(Context context) {
        super(context);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
