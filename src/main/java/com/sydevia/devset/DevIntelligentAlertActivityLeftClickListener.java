/*
 * Forwards a title bar left-button press to DevIntelligentAlertActivity.onInitViewLeftClick, which
 * gets no view or event because the callback carries no arguments.
 */
package com.sydevia.devset;

import com.ui.controls.XTitleBar;

public final class DevIntelligentAlertActivityLeftClickListener implements XTitleBar.OnLeftClickListener {
    public final DevIntelligentAlertActivity activity;

    public DevIntelligentAlertActivityLeftClickListener(DevIntelligentAlertActivity devIntelligentAlertActivity) {
        this.activity = devIntelligentAlertActivity;
    }

    @Override // com.ui.controls.XTitleBar.OnLeftClickListener
    public final void onLeftclick() {
        this.activity.onInitViewLeftClick();
    }
}
