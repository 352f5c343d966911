/*
 * Routes clicks from any view this listener is set on to
 * DevStorageSettingActivity.onInitListenerClick, passing the clicked view through unchanged.
 */
package com.sydevia.devset;

import android.view.View;

public final class DevStorageSettingClickListener implements View.OnClickListener {
    public final DevStorageSettingActivity activity;

    public DevStorageSettingClickListener(DevStorageSettingActivity devStorageSettingActivity) {
        this.activity = devStorageSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitListenerClick(view);
    }
}
