package com.jf.arms.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the zoom scale bar standing upright. */
public class XMScaleVerticalSeekBar extends XMScaleSeekBar {
    public XMScaleVerticalSeekBar(Context context) {
        this(context, null);
    }

    public XMScaleVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(270);
    }
}
