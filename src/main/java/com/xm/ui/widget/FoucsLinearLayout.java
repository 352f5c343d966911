package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Row that grows while it has the focus and shrinks back when it loses it. */
public class FoucsLinearLayout extends LinearLayout {
    public FoucsLinearLayout(Context context) {
        super(context);
    }

    public FoucsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scaleUp(float scale) {
        animate().scaleX(scale).scaleY(scale).start();
    }

    public void scaleDown() {
        animate().scaleX(1f).scaleY(1f).start();
    }
}
