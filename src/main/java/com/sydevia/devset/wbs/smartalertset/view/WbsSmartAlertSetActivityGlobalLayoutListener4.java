/*
 * Calls the held activity's _lambda$initView$4$WbsSmartAlertSetActivity method from a
 * ViewTreeObserver global-layout callback.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import android.view.ViewTreeObserver;

/* compiled from: lambda */
public final class WbsSmartAlertSetActivityGlobalLayoutListener4 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WbsSmartAlertSetActivity f$0;

    public WbsSmartAlertSetActivityGlobalLayoutListener4(WbsSmartAlertSetActivity wbsSmartAlertSetActivity) {
        this.f$0 = wbsSmartAlertSetActivity;
    }

    /**
     * The observer calls this on every global layout pass while the listener stays registered, and
     * nothing here removes it, so the activity method may run many times.
     */
    public final void onGlobalLayout() {
        this.f$0._lambda$initView$4$WbsSmartAlertSetActivity();
    }
}
