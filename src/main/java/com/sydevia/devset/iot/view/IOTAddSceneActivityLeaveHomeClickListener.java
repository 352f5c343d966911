/*
 * Forwards clicks on the leave home mode button to IOTAddSceneActivity.onLeaveHomeClick, which
 * lets every toggle through. saveScene later refuses to save when neither mode button is checked.
 */
package com.sydevia.devset.iot.view;

import com.ui.controls.ButtonCheck;

// Lambda implementation for OnButtonClickListener
public final class IOTAddSceneActivityLeaveHomeClickListener implements ButtonCheck.OnButtonClickListener {
    /**
     * One shared instance is enough because this listener holds no state and calls a static
     * handler.
     */
    public static final IOTAddSceneActivityLeaveHomeClickListener INSTANCE = new IOTAddSceneActivityLeaveHomeClickListener();

    /**
     * Private so that INSTANCE, shared by every use, is the only object.
     */
    private IOTAddSceneActivityLeaveHomeClickListener() {}

    @Override
    public final boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked) {
        // The handler's boolean result is returned unchanged, so the activity's static method
        // alone decides the outcome.
        return IOTAddSceneActivity.onLeaveHomeClick(buttonCheck, isChecked);
    }
}
