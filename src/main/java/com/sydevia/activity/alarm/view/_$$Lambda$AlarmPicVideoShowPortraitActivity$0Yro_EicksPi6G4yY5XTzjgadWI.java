/*
 * Forwards a standard View click to AlarmPicVideoShowPortraitActivity, giving the activity method
 * the view that was clicked.
 */
package com.sydevia.activity.alarm.view;

import android.view.View;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowPortraitActivity$0Yro_EicksPi6G4yY5XTzjgadWI implements View.OnClickListener {
    public final /* synthetic */ AlarmPicVideoShowPortraitActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowPortraitActivity$0Yro_EicksPi6G4yY5XTzjgadWI(AlarmPicVideoShowPortraitActivity alarmPicVideoShowPortraitActivity) {
        this.f$0 = alarmPicVideoShowPortraitActivity;
    }

    @Override
    public final void onClick(View view) {
        // The activity captured in the constructor receives every click; this class holds no other
        // state.
        this.f$0._lambda$initListener$1$AlarmPicVideoShowPortraitActivity(view);
    }
}
