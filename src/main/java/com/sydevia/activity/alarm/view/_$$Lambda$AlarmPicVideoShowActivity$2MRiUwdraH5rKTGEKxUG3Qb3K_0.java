/*
 * Passes a PopupWindow dismissal on to AlarmPicVideoShowActivity, calling the activity stored at
 * construction with no arguments each time the popup closes.
 */
package com.sydevia.activity.alarm.view;

import android.widget.PopupWindow;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowActivity$2MRiUwdraH5rKTGEKxUG3Qb3K_0 implements PopupWindow.OnDismissListener {
    public final /* synthetic */ AlarmPicVideoShowActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowActivity$2MRiUwdraH5rKTGEKxUG3Qb3K_0(AlarmPicVideoShowActivity alarmPicVideoShowActivity) {
        this.f$0 = alarmPicVideoShowActivity;
    }

    @Override
    public final void onDismiss() {
        // The popup supplies no data, so the activity method must read whatever state it needs
        // from its own fields.
        this.f$0._lambda$onButtonClick$9$AlarmPicVideoShowActivity();
    }
}
