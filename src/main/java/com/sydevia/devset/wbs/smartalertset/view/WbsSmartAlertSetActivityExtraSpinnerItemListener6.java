/*
 * Passes each ExtraSpinnerAdapter item selection to the held activity's
 * _lambda$initView$6$WbsSmartAlertSetActivity method.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;

/* compiled from: lambda */
public final class WbsSmartAlertSetActivityExtraSpinnerItemListener6 implements ExtraSpinnerAdapter.OnExtraSpinnerItemListener {
    public final WbsSmartAlertSetActivity f$0;

    public WbsSmartAlertSetActivityExtraSpinnerItemListener6(WbsSmartAlertSetActivity wbsSmartAlertSetActivity) {
        this.f$0 = wbsSmartAlertSetActivity;
    }

    @Override
    public final void onItemClick(int i, String str, Object obj) {
        this.f$0._lambda$initView$6$WbsSmartAlertSetActivity(i, str, obj);
    }
}
