/*
 * Adapts the XTitleBar left-button callback so that each left tap calls the held activity's
 * _lambda$initView$0$WbsSmartAlertChnSetActivity method.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import com.ui.controls.XTitleBar;

/* compiled from: lambda */
public final class WbsSmartAlertChnSetActivityLeftClickListener0 implements XTitleBar.OnLeftClickListener {
    public final WbsSmartAlertChnSetActivity f$0;

    public WbsSmartAlertChnSetActivityLeftClickListener0(WbsSmartAlertChnSetActivity wbsSmartAlertChnSetActivity) {
        this.f$0 = wbsSmartAlertChnSetActivity;
    }

    /**
     * The callback carries no arguments, so the activity method is called with none.
     */
    public final void onLeftclick() {
        this.f$0._lambda$initView$0$WbsSmartAlertChnSetActivity();
    }
}
