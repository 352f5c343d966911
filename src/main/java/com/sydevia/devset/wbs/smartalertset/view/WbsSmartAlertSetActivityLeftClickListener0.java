/*
 * Adapts the XTitleBar left-button callback so that each left tap calls the held activity's
 * _lambda$initView$0$WbsSmartAlertSetActivity method.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import com.ui.controls.XTitleBar;

/* compiled from: lambda */
public final class WbsSmartAlertSetActivityLeftClickListener0 implements XTitleBar.OnLeftClickListener {
    public final WbsSmartAlertSetActivity f$0;

    public WbsSmartAlertSetActivityLeftClickListener0(WbsSmartAlertSetActivity wbsSmartAlertSetActivity) {
        this.f$0 = wbsSmartAlertSetActivity;
    }

    /**
     * The callback carries no arguments, so the activity method is called with none.
     */
    public final void onLeftclick() {
        this.f$0._lambda$initView$0$WbsSmartAlertSetActivity();
    }
}
