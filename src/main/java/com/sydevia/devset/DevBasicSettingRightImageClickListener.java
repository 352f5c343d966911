/*
 * Stateless adapter that sends right-image clicks on a ListSelectItem to a static handler on
 * DevBasicSettingActivity, so it holds no activity reference.
 */
package com.sydevia.devset;

import android.view.View;

import com.ui.controls.ListSelectItem;

public final class DevBasicSettingRightImageClickListener implements ListSelectItem.OnRightImageClickListener {
    /**
     * Shared single instance, and the private constructor prevents others; sharing works because
     * the listener keeps no state.
     */
    public static final DevBasicSettingRightImageClickListener INSTANCE = new DevBasicSettingRightImageClickListener();

    private DevBasicSettingRightImageClickListener() {
    }

    @Override // com.ui.controls.ListSelectItem.OnRightImageClickListener
    public final void onClick(ListSelectItem listSelectItem, View view) {
        DevBasicSettingActivity.onInitListenerRightImageClick(listSelectItem, view);
    }
}
