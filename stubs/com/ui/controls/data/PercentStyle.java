package com.ui.controls.data;

import android.graphics.Paint;

/** Stand-in for the camera vendor's UI library (not served by any registry): percent text style of a progress bar. */
public class PercentStyle extends com.xm.ui.widget.data.PercentStyle {
    public PercentStyle(Paint.Align align, float textSize, boolean percentSign) {
        super(align, textSize, percentSign);
    }
}
