/*
 * Holds an AdvancedActivity and turns each XTitleBar left click into a call to its
 * _lambda$initView$0$AdvancedActivity method, passing no arguments.
 */
package com.sydevia.devset.idr.advanced;

import com.ui.controls.XTitleBar;

public final class _$$Lambda$AdvancedActivity$qj2Me_x_vv5viKWq3CCzrbwb77c implements XTitleBar.OnLeftClickListener {
    public final AdvancedActivity activity;

    public _$$Lambda$AdvancedActivity$qj2Me_x_vv5viKWq3CCzrbwb77c(AdvancedActivity advancedActivity) {
        this.activity = advancedActivity;
    }

    public final void onLeftclick() {
        this.activity._lambda$initView$0$AdvancedActivity();
    }
}
