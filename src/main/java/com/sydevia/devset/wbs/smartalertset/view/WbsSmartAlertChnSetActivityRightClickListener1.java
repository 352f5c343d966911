/*
 * Adapts the XTitleBar right-button callback so that each right tap calls the held activity's
 * _lambda$initView$1$WbsSmartAlertChnSetActivity method.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import com.ui.controls.XTitleBar;

/* compiled from: lambda */
public final class WbsSmartAlertChnSetActivityRightClickListener1 implements XTitleBar.OnRightClickListener {
    public final WbsSmartAlertChnSetActivity f$0;

    public WbsSmartAlertChnSetActivityRightClickListener1(WbsSmartAlertChnSetActivity wbsSmartAlertChnSetActivity) {
        this.f$0 = wbsSmartAlertChnSetActivity;
    }

    /**
     * The callback carries no arguments, so the activity method is called with none.
     */
    public final void onRightClick() {
        this.f$0._lambda$initView$1$WbsSmartAlertChnSetActivity();
    }
}
