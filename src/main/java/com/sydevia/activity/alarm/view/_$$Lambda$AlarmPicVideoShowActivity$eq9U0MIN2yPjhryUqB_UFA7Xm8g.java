/*
 * Routes ButtonCheck clicks into AlarmPicVideoShowActivity, passing along the control and its
 * boolean flag and handing the activity's boolean result straight back.
 */
package com.sydevia.activity.alarm.view;

import com.ui.controls.ButtonCheck;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowActivity$eq9U0MIN2yPjhryUqB_UFA7Xm8g implements ButtonCheck.OnButtonClickListener {
    public final /* synthetic */ AlarmPicVideoShowActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowActivity$eq9U0MIN2yPjhryUqB_UFA7Xm8g(AlarmPicVideoShowActivity alarmPicVideoShowActivity) {
        this.f$0 = alarmPicVideoShowActivity;
    }

    public final boolean onButtonClick(ButtonCheck buttonCheck, boolean z) {
        // The activity instance is fixed at construction, so every click reaches the same activity
        // object.
        return this.f$0._lambda$initListener$2$AlarmPicVideoShowActivity(buttonCheck, z);
    }
}
