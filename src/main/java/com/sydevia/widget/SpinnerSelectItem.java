/*
 * Adds nothing to com.xm.ui.widget.SpinnerSelectItem; both constructors pass straight through, so
 * layouts can name the row under this package.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The settings row with a drop-down, as com.xm.ui.widget.SpinnerSelectItem under this package's name. */
public class SpinnerSelectItem extends com.xm.ui.widget.SpinnerSelectItem {

    public SpinnerSelectItem(Context context) {
        super(context);
    }

    public SpinnerSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
