package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera vendor's UI library (not served by any registry): two-state image button. */
public class ButtonCheck extends com.xm.ui.widget.ButtonCheck {
    public ButtonCheck(Context context) {
        super(context);
    }

    public ButtonCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets a lambda listener take this class. */
    public void setOnButtonClick(OnButtonClickListener listener) {
        super.setOnButtonClick(listener);
    }

    /** Listener typed with this class; the library's own listener call is passed on to it. */
    public interface OnButtonClickListener extends com.xm.ui.widget.ButtonCheck.OnButtonClickListener {
        boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked);

        @Override
        default boolean onButtonClick(com.xm.ui.widget.ButtonCheck buttonCheck, boolean isChecked) {
            return onButtonClick((ButtonCheck) buttonCheck, isChecked);
        }
    }
}
