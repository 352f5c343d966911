/*
 * Closes an IOTSceneSetActivity from its XTitleBar's left button by calling finish() on the held
 * activity as a BaseActivity.
 */
package com.sydevia.devset.iot.view;

import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;

// Method reference implementation for OnLeftClickListener
public final class IOTSceneSetActivityLeftClick implements XTitleBar.OnLeftClickListener {
    /**
     * Set by the constructor and used on each click.
     */
    public final IOTSceneSetActivity activity;

    public IOTSceneSetActivityLeftClick(IOTSceneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftclick() {
        ((BaseActivity)activity).finish();
    }
}
