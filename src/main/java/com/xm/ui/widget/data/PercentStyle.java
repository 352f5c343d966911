/*
 * Holds how the percent text is drawn, fixed at construction: its alignment, its size in pixels as
 * passed to Paint.setTextSize, and whether a percent sign follows the number.
 */
package com.xm.ui.widget.data;

import android.graphics.Paint;

/** How a square progress bar writes its percent: alignment, text size and whether "%" follows. */
public class PercentStyle {
    private final Paint.Align align;
    private final float textSize;
    private final boolean percentSign;

    public PercentStyle(Paint.Align align, float textSize, boolean percentSign) {
        this.align = align;
        this.textSize = textSize;
        this.percentSign = percentSign;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isPercentSign() {
        return percentSign;
    }
}
