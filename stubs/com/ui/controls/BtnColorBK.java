package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera vendor's UI library (not served by any registry): button with coloured background. */
public class BtnColorBK extends com.xm.ui.widget.BtnColorBK {
    public BtnColorBK(Context context) {
        super(context);
    }

    public BtnColorBK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
