/*
 * Routes ButtonCheck clicks to AlarmPicVideoShowPortraitActivity, passing the control and its
 * boolean flag and returning the activity's boolean answer to the control unchanged.
 */
package com.sydevia.activity.alarm.view;

import com.ui.controls.ButtonCheck;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowPortraitActivity$_bD7KC6m3y0EQGQYHXX9vSlIuxA implements ButtonCheck.OnButtonClickListener {
    public final /* synthetic */ AlarmPicVideoShowPortraitActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowPortraitActivity$_bD7KC6m3y0EQGQYHXX9vSlIuxA(AlarmPicVideoShowPortraitActivity alarmPicVideoShowPortraitActivity) {
        this.f$0 = alarmPicVideoShowPortraitActivity;
    }

    public final boolean onButtonClick(ButtonCheck buttonCheck, boolean z) {
        // The activity method alone decides the returned value; nothing here alters the flag or
        // the result.
        return this.f$0._lambda$initListener$2$AlarmPicVideoShowPortraitActivity(buttonCheck, z);
    }
}
