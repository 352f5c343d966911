package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera vendor's UI library (not served by any registry): multi-state switch. */
public class MoreSelectSwitch extends com.xm.ui.widget.MoreSelectSwitch {
    public MoreSelectSwitch(Context context) {
        super(context);
    }

    public MoreSelectSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchState(int state) {
        setSwitchState(state, false);
    }

    public interface OnMoreSelSwitchClickListener extends com.xm.ui.widget.MoreSelectSwitch.OnMoreSelSwitchClickListener {
    }
}
