/*
 * Hands each ButtonTouch tab click to _lambda$initListener$2$DeviceListAdapter on the held
 * adapter, carrying the view and int across as they arrive.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$d_DZlyNQsX2LQjLh1Nec_IygC6k implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$d_DZlyNQsX2LQjLh1Nec_IygC6k(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    /**
     * The int is not interpreted here; it reaches the adapter exactly as ButtonTouch supplied it.
     */
    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$2$DeviceListAdapter(view, i);
    }
}
