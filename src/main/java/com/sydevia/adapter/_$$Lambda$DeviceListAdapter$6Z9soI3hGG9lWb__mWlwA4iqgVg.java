/*
 * Passes each tab click from a ButtonTouch control to _lambda$initListener$12$DeviceListAdapter on
 * the captured adapter, keeping the view and int intact.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$6Z9soI3hGG9lWb__mWlwA4iqgVg implements OnTabClickListener {
    /**
     * The field is final, so the target adapter cannot be swapped after construction.
     */
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$6Z9soI3hGG9lWb__mWlwA4iqgVg(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$12$DeviceListAdapter(view, i);
    }
}
