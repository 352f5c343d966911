/*
 * Closes an AddIOTGuideActivity from its XTitleBar's left button: onLeftclick calls finish() on
 * the held activity, cast to BaseActivity.
 */
package com.sydevia.devset.iot.view;

import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;

// Method reference implementation for OnLeftClickListener
public final class AddIOTGuideActivityLeftClick implements XTitleBar.OnLeftClickListener {
    /**
     * Fixed at construction; every click acts on it.
     */
    public final AddIOTGuideActivity activity;

    public AddIOTGuideActivityLeftClick(AddIOTGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftclick() {
        ((BaseActivity)activity).finish();
    }
}
