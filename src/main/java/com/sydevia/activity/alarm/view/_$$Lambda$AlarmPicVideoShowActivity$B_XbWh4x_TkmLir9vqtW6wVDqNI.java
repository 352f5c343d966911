/*
 * Relays the closing of a PopupWindow to AlarmPicVideoShowActivity by calling an argument-free
 * method on the activity captured when the listener was built.
 */
package com.sydevia.activity.alarm.view;

import android.widget.PopupWindow;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowActivity$B_XbWh4x_TkmLir9vqtW6wVDqNI implements PopupWindow.OnDismissListener {
    public final /* synthetic */ AlarmPicVideoShowActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowActivity$B_XbWh4x_TkmLir9vqtW6wVDqNI(AlarmPicVideoShowActivity alarmPicVideoShowActivity) {
        this.f$0 = alarmPicVideoShowActivity;
    }

    @Override
    public final void onDismiss() {
        // Any effect of closing the popup lives entirely in the activity method called here.
        this.f$0._lambda$onButtonClick$8$AlarmPicVideoShowActivity();
    }
}
