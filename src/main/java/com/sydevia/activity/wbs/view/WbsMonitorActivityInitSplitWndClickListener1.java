/*
 * Forwards each click, with the clicked view, to _lambda$initSplitWndView$1$WbsMonitorActivity on
 * the activity given to the constructor.
 */
package com.sydevia.activity.wbs.view;

import android.view.View;

public final class WbsMonitorActivityInitSplitWndClickListener1 implements View.OnClickListener {

    /**
     * Set once by the constructor; every click goes to this same activity instance.
     */
    public final /* synthetic */ WbsMonitorActivity activity;

    @Override // android.view.View$OnClickListener
    public /* synthetic */ void onClick(View view) {
        WbsMonitorActivity wbsMonitorActivity = this.activity;
        wbsMonitorActivity._lambda$initSplitWndView$1$WbsMonitorActivity(view);
    }

    public /* synthetic */ WbsMonitorActivityInitSplitWndClickListener1(WbsMonitorActivity wbsMonitorActivity) {
        this.activity = wbsMonitorActivity;
    }
}
