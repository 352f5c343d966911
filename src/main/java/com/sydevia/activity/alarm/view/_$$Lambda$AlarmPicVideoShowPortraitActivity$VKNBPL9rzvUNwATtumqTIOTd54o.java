/*
 * Connects an XTitleBar left-side click to AlarmPicVideoShowPortraitActivity by calling an
 * argument-free method on the activity stored at construction.
 */
package com.sydevia.activity.alarm.view;

import com.ui.controls.XTitleBar;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowPortraitActivity$VKNBPL9rzvUNwATtumqTIOTd54o implements XTitleBar.OnLeftClickListener {
    public final /* synthetic */ AlarmPicVideoShowPortraitActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowPortraitActivity$VKNBPL9rzvUNwATtumqTIOTd54o(AlarmPicVideoShowPortraitActivity alarmPicVideoShowPortraitActivity) {
        this.f$0 = alarmPicVideoShowPortraitActivity;
    }

    public final void onLeftclick() {
        // Every reported click leads to exactly one call; the listener keeps no state beyond the
        // activity reference.
        this.f$0._lambda$initListener$0$AlarmPicVideoShowPortraitActivity();
    }
}
