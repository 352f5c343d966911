/*
 * Connects the left-side click of an XTitleBar to AlarmPicVideoShowActivity, calling an
 * argument-free activity method for each click the title bar reports.
 */
package com.sydevia.activity.alarm.view;

import com.ui.controls.XTitleBar;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowActivity$GyrxIuGhPB5P7gkBSJAjWmsoqfo implements XTitleBar.OnLeftClickListener {
    public final /* synthetic */ AlarmPicVideoShowActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowActivity$GyrxIuGhPB5P7gkBSJAjWmsoqfo(AlarmPicVideoShowActivity alarmPicVideoShowActivity) {
        this.f$0 = alarmPicVideoShowActivity;
    }

    public final void onLeftclick() {
        // The title bar passes nothing along, so the result depends only on the activity's own
        // state.
        this.f$0._lambda$initListener$0$AlarmPicVideoShowActivity();
    }
}
