/*
 * A frame layout whose spot count is always five, whatever its size or attributes.
 */
package com.xm.ui.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Track of the SpotsDialog that the spots run across. */
public class ProgressLayout extends FrameLayout {
    private static final int SPOTS_COUNT = 5;

    public ProgressLayout(Context context) {
        super(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSpotsCount() {
        return SPOTS_COUNT;
    }
}
