/*
 * Hands ExtraSpinnerAdapter item selections to AlarmPicVideoShowActivity, passing the position,
 * the item text and the item's attached value cast to Integer.
 */
package com.sydevia.activity.alarm.view;

import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowActivity$QOXJMonksxtKG2DZm_a2qU2U_zU implements ExtraSpinnerAdapter.OnExtraSpinnerItemListener {
    public final /* synthetic */ AlarmPicVideoShowActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowActivity$QOXJMonksxtKG2DZm_a2qU2U_zU(AlarmPicVideoShowActivity alarmPicVideoShowActivity) {
        this.f$0 = alarmPicVideoShowActivity;
    }

    @Override
    public final void onItemClick(int i, String str, Object obj) {
        // The cast requires the adapter's values to be Integer objects; any other non-null type
        // throws ClassCastException here, while null reaches the activity unchanged.
        this.f$0._lambda$initAlarmChnSpinner$7$AlarmPicVideoShowActivity(i, str, (Integer) obj);
    }
}
