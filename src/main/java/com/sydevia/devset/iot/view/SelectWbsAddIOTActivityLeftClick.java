/*
 * Closes a SelectWbsAddIOTActivity when its XTitleBar's left button is clicked, calling finish()
 * on it as a BaseActivity.
 */
package com.sydevia.devset.iot.view;

import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;

// Method reference implementation for OnLeftClickListener
public final class SelectWbsAddIOTActivityLeftClick implements XTitleBar.OnLeftClickListener {
    /**
     * The activity given to the constructor, finished on each left click.
     */
    public final SelectWbsAddIOTActivity activity;

    public SelectWbsAddIOTActivityLeftClick(SelectWbsAddIOTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftclick() {
        ((BaseActivity)activity).finish();
    }
}
