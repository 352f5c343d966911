/*
 * Sends each click on the view that registers this listener to the held activity's
 * _lambda$initView$3$WbsSmartAlertChnSetActivity method, passing the clicked View through
 * unchanged.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import android.view.View;

/* compiled from: lambda */
public final class WbsSmartAlertChnSetActivityClickListener3 implements View.OnClickListener {
    /**
     * Set once in the constructor, so every click reaches this same activity instance.
     */
    public final WbsSmartAlertChnSetActivity f$0;

    public WbsSmartAlertChnSetActivityClickListener3(WbsSmartAlertChnSetActivity wbsSmartAlertChnSetActivity) {
        this.f$0 = wbsSmartAlertChnSetActivity;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$initView$3$WbsSmartAlertChnSetActivity(view);
    }
}
