/*
 * Sends clicks on attached views to DevIntelligentAlertActivity.onInitViewClick2, together with
 * the clicked view, so views wired through this class share that one handler.
 */
package com.sydevia.devset;

import android.view.View;

public final class DevIntelligentAlertActivityClickListener2 implements View.OnClickListener {
    public final DevIntelligentAlertActivity activity;

    public DevIntelligentAlertActivityClickListener2(DevIntelligentAlertActivity devIntelligentAlertActivity) {
        this.activity = devIntelligentAlertActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitViewClick2(view);
    }
}
