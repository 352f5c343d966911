/*
 * Sends each click on the registering view to the held activity's
 * _lambda$initView$8$WbsSmartAlertSetActivity method, passing the clicked View through.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import android.view.View;

/* compiled from: lambda */
public final class WbsSmartAlertSetActivityClickListener8 implements View.OnClickListener {
    /**
     * Set once in the constructor, so every click reaches this same activity instance.
     */
    public final WbsSmartAlertSetActivity f$0;

    public WbsSmartAlertSetActivityClickListener8(WbsSmartAlertSetActivity wbsSmartAlertSetActivity) {
        this.f$0 = wbsSmartAlertSetActivity;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$initView$8$WbsSmartAlertSetActivity(view);
    }
}
