/*
 * Passes ExtraSpinnerAdapter item selections to AlarmPicVideoShowPortraitActivity with the
 * position, the item text and the item's attached value cast to String.
 */
package com.sydevia.activity.alarm.view;

import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowPortraitActivity$L1Sz5vFyLiIgg9k7DhE6mjp_LR4 implements ExtraSpinnerAdapter.OnExtraSpinnerItemListener {
    public final /* synthetic */ AlarmPicVideoShowPortraitActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowPortraitActivity$L1Sz5vFyLiIgg9k7DhE6mjp_LR4(AlarmPicVideoShowPortraitActivity alarmPicVideoShowPortraitActivity) {
        this.f$0 = alarmPicVideoShowPortraitActivity;
    }

    @Override
    public final void onItemClick(int i, String str, Object obj) {
        // The cast requires String values in the adapter; another non-null type throws
        // ClassCastException here before the activity is reached, and null is forwarded as null.
        this.f$0._lambda$initExtraSpinner$7$AlarmPicVideoShowPortraitActivity(i, str, (String) obj);
    }
}
