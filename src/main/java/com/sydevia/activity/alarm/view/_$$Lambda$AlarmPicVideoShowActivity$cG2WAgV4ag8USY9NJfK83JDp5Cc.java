/*
 * Hands ExtraSpinnerAdapter item selections to AlarmPicVideoShowActivity, passing the item's
 * position, its text and its attached value cast to String.
 */
package com.sydevia.activity.alarm.view;

import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;

public final /* synthetic */ class _$$Lambda$AlarmPicVideoShowActivity$cG2WAgV4ag8USY9NJfK83JDp5Cc implements ExtraSpinnerAdapter.OnExtraSpinnerItemListener {
    public final /* synthetic */ AlarmPicVideoShowActivity f$0;

    public /* synthetic */ _$$Lambda$AlarmPicVideoShowActivity$cG2WAgV4ag8USY9NJfK83JDp5Cc(AlarmPicVideoShowActivity alarmPicVideoShowActivity) {
        this.f$0 = alarmPicVideoShowActivity;
    }

    @Override
    public final void onItemClick(int i, String str, Object obj) {
        // The adapter's values must be String objects; a value of another type throws
        // ClassCastException at this cast, and null passes through as null.
        this.f$0._lambda$initAlarmTypeSpinner$6$AlarmPicVideoShowActivity(i, str, (String) obj);
    }
}
