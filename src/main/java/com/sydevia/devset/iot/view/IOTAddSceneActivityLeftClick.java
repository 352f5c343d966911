/*
 * Routes the XTitleBar left button to the IOTAddSceneActivity's onBackClick rather than finishing
 * the activity directly, so that method decides what back does.
 */
package com.sydevia.devset.iot.view;

import com.ui.controls.XTitleBar;

// Lambda implementation for OnLeftClickListener
public final class IOTAddSceneActivityLeftClick implements XTitleBar.OnLeftClickListener {
    public final IOTAddSceneActivity activity;

    public IOTAddSceneActivityLeftClick(IOTAddSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftclick() {
        activity.onBackClick();
    }
}
