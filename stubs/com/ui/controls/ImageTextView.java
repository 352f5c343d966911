package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera vendor's UI library (not served by any registry): image with text. */
public class ImageTextView extends com.xm.ui.widget.ImageTextView {
    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(int resId) {
        setText(getContext().getText(resId));
    }
}
