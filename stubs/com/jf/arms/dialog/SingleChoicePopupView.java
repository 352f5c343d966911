package com.jf.arms.dialog;

import android.content.Context;
import android.widget.ScrollView;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a list of choices, one of them current (marked), that the popup can scroll into view. */
public abstract class SingleChoicePopupView extends MenuPopupView {
    protected int mIndex;

    protected SingleChoicePopupView(Context context) {
        super(context);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    protected String mark(String text, int index) {
        return index == mIndex ? "✓ " + text : text;
    }

    /** Scrolls the current choice into view. */
    public void moveCurItem() {
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).smoothScrollTo(0, getDialogHeight() * mIndex / Math.max(1, rowCount()));
        }
    }
}
