/*
 * Holds an AdvancedActivity and forwards each ListSelectItem right-image click, with its item and
 * view, to the activity's _lambda$new$1$AdvancedActivity method.
 */
package com.sydevia.devset.idr.advanced;

import android.view.View;

import com.ui.controls.ListSelectItem;

public final class _$$Lambda$AdvancedActivity$enTtsW9Zw6dcbi5OOBv8X06eNvs implements ListSelectItem.OnRightImageClickListener {
    public final AdvancedActivity activity;

    public _$$Lambda$AdvancedActivity$enTtsW9Zw6dcbi5OOBv8X06eNvs(AdvancedActivity advancedActivity) {
        this.activity = advancedActivity;
    }

    public final void onClick(ListSelectItem listSelectItem, View view) {
        this.activity._lambda$new$1$AdvancedActivity(listSelectItem, view);
    }
}
