package com.ui.controls.rollerradiogroup;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera vendor's UI library (not served by any registry): roller radio group. */
public class RollerRadioGroup extends com.xm.ui.widget.rollerradiogroup.RollerRadioGroup {
    public RollerRadioGroup(Context context) {
        super(context);
    }

    public RollerRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRollerListener extends com.xm.ui.widget.rollerradiogroup.RollerRadioGroup.OnRollerListener {
        void onItemSelected(RollerRadioGroup radioGroup, int position, int oldPosition);

        @Override
        default void onItemSelected(com.xm.ui.widget.rollerradiogroup.RollerRadioGroup radioGroup, int position, int oldPosition) {
            onItemSelected((RollerRadioGroup) radioGroup, position, oldPosition);
        }
    }
}
