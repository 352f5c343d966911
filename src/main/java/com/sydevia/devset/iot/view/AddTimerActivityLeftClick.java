/*
 * Closes an AddTimerActivity when its XTitleBar's left button is clicked, without saving; saving
 * goes through the right-button listener instead.
 */
package com.sydevia.devset.iot.view;

import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;

// Method reference implementation for OnLeftClickListener
public final class AddTimerActivityLeftClick implements XTitleBar.OnLeftClickListener {
    /**
     * The screen finished on each left click.
     */
    public final AddTimerActivity activity;

    public AddTimerActivityLeftClick(AddTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftclick() {
        ((BaseActivity)activity).finish();
    }
}
