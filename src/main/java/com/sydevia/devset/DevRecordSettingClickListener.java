/*
 * Passes clicks on attached views to DevRecordSettingActivity.onInitVideoModClick, with the
 * clicked view as the only context the activity receives.
 */
package com.sydevia.devset;

import android.view.View;

public final class DevRecordSettingClickListener implements View.OnClickListener {
    public final DevRecordSettingActivity activity;

    public DevRecordSettingClickListener(DevRecordSettingActivity devRecordSettingActivity) {
        this.activity = devRecordSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitVideoModClick(view);
    }
}
