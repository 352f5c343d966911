/*
 * Sends a standard View click to AlarmPicVideoShowActivity, forwarding the clicked View so the
 * handler receives the exact view that fired.
 */
package com.sydevia.activity.alarm.view;

import android.view.View;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowActivity$pE6_q5824ZttEJTuV_JCTpP5tHY implements View.OnClickListener {
    public final /* synthetic */ AlarmPicVideoShowActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowActivity$pE6_q5824ZttEJTuV_JCTpP5tHY(AlarmPicVideoShowActivity alarmPicVideoShowActivity) {
        this.f$0 = alarmPicVideoShowActivity;
    }

    @Override
    public final void onClick(View view) {
        // The view is passed on as received; if this listener is set on several views, that
        // argument is what tells them apart.
        this.f$0._lambda$initListener$1$AlarmPicVideoShowActivity(view);
    }
}
