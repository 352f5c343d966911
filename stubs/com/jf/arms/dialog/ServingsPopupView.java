package com.jf.arms.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a number of food servings (1 to 10) picked on a wheel. */
public abstract class ServingsPopupView extends MenuPopupView {
    private static final int MAX_SERVINGS = 10;
    private final int mServings;

    protected ServingsPopupView(Context context, int servings) {
        super(context);
        mServings = servings;
    }

    @Override
    protected void buildContent() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(1);
        picker.setMaxValue(MAX_SERVINGS);
        picker.setValue(Math.max(1, Math.min(MAX_SERVINGS, mServings)));
        addContent(picker);
        addItem(FunSDK.TS("TR_OK"), () -> onServings(picker.getValue()));
    }

    protected abstract void onServings(int servings);
}
