/*
 * Routes each click from a view this listener is set on to
 * DevAdvancedSettingActivity.onInitListenerClick, passing the clicked view along unchanged.
 */
package com.sydevia.devset;

import android.view.View;

public final class DevAdvancedSettingClickListener implements View.OnClickListener {
    public final DevAdvancedSettingActivity activity;

    public DevAdvancedSettingClickListener(DevAdvancedSettingActivity devAdvancedSettingActivity) {
        this.activity = devAdvancedSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitListenerClick(view);
    }
}
