package com.jf.arms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a wheel of text
 * items; the listener hears the item chosen.
 */
public class WheelView extends NumberPicker {
    private List<String> mItems = new ArrayList<>();

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        mItems = items;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.toArray(new String[0]));
    }

    /** How many items show above and below the chosen one; the wheel always shows one each way. */
    public void setOffset(int offset) {
        setWrapSelectorWheel(offset > 0);
    }

    public void setSeletion(int index) {
        setValue(index);
    }

    public String getSeletedItem() {
        return mItems.get(getValue());
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onSelected(newVal, mItems.get(newVal)));
    }
}
