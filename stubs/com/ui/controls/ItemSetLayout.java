package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera vendor's UI library (not served by any registry): settings group. */
public class ItemSetLayout extends com.xm.ui.widget.ItemSetLayout {
    public ItemSetLayout(Context context) {
        super(context);
    }

    public ItemSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
