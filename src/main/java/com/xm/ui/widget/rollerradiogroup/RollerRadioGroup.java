/*
 * Tracks the index of the checked button among its children and passes the new and the previous
 * index to a listener on each check change.
 */
package com.xm.ui.widget.rollerradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of radio buttons; its data are the buttons' texts, and checking one reports the new and the
 * previous position.
 */
public class RollerRadioGroup extends RadioGroup {
    /**
     * Stays -1 until a button is checked, so the first report gives -1 as the previous position.
     */
    private int position = -1;
    private OnRollerListener onRollerListener;

    public RollerRadioGroup(Context context) {
        this(context, null);
    }

    public RollerRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((group, checkedId) -> {
            int old = position;
            // The index counts direct children only. A checked view that is not a direct child
            // gives -1, which updates the position but is not reported.
            position = indexOfChild(findViewById(checkedId));
            if (onRollerListener != null && position >= 0) {
                onRollerListener.onItemSelected(this, position, old);
            }
        });
    }

    public List<Object> getData() {
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, such as a RadioButton, or the cast fails.
            data.add(((TextView) getChildAt(i)).getText().toString());
        }
        return data;
    }

    public void setOnRollerListener(OnRollerListener listener) {
        onRollerListener = listener;
    }

    public interface OnRollerListener {
        void onItemSelected(RollerRadioGroup radioGroup, int position, int oldPosition);
    }
}
