/*
 * Forwards a title bar left-button press to DevSettingActivity.onInitViewLeftClick, which gets no
 * view or event because the callback has no arguments.
 */
package com.sydevia.devset;

import com.ui.controls.XTitleBar;

public final class DevSettingActivityLeftClickListener implements XTitleBar.OnLeftClickListener {
    public final DevSettingActivity activity;

    public DevSettingActivityLeftClickListener(DevSettingActivity devSettingActivity) {
        this.activity = devSettingActivity;
    }

    @Override // com.ui.controls.XTitleBar.OnLeftClickListener
    public final void onLeftclick() {
        this.activity.onInitViewLeftClick();
    }
}
