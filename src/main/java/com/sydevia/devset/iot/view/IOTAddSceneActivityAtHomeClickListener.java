/*
 * Forwards clicks on the at home mode button to IOTAddSceneActivity.onAtHomeClick, a static
 * handler that lets every toggle through. saveScene later reads the mode back from the button's
 * checked state.
 */
package com.sydevia.devset.iot.view;

import com.ui.controls.ButtonCheck;

// Lambda implementation for OnButtonClickListener
public final class IOTAddSceneActivityAtHomeClickListener implements ButtonCheck.OnButtonClickListener {
    /**
     * One shared instance is enough because this listener holds no state and calls a static
     * handler.
     */
    public static final IOTAddSceneActivityAtHomeClickListener INSTANCE = new IOTAddSceneActivityAtHomeClickListener();

    /**
     * Private so that INSTANCE stays the only object.
     */
    private IOTAddSceneActivityAtHomeClickListener() {}

    @Override
    public final boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked) {
        // The handler's boolean result is returned as is, so it controls how the button treats the
        // click.
        return IOTAddSceneActivity.onAtHomeClick(buttonCheck, isChecked);
    }
}
