/*
 * Connects a ButtonTouch tab click to _lambda$initListener$3$DeviceListAdapter on a stored
 * DeviceListAdapter, passing the view and int through unchanged.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$Opp7dwd9M5s1enQVFnUYCIQfVm4 implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$Opp7dwd9M5s1enQVFnUYCIQfVm4(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    /**
     * Any exception thrown by the adapter method propagates to the caller of onTabClick, because
     * nothing here catches it.
     */
    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$3$DeviceListAdapter(view, i);
    }
}
