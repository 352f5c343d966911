/*
 * Relays PopupWindow dismissal to AlarmPicVideoShowPortraitActivity, calling an argument-free
 * activity method each time the popup closes.
 */
package com.sydevia.activity.alarm.view;

import android.widget.PopupWindow;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowPortraitActivity$9VoYxp6OXg1PLR5h3udsQUixXRs implements PopupWindow.OnDismissListener {
    public final /* synthetic */ AlarmPicVideoShowPortraitActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowPortraitActivity$9VoYxp6OXg1PLR5h3udsQUixXRs(AlarmPicVideoShowPortraitActivity alarmPicVideoShowPortraitActivity) {
        this.f$0 = alarmPicVideoShowPortraitActivity;
    }

    @Override
    public final void onDismiss() {
        // No details about the dismissal are passed, so the activity method relies only on its own
        // fields.
        this.f$0._lambda$OnClicked$6$AlarmPicVideoShowPortraitActivity();
    }
}
