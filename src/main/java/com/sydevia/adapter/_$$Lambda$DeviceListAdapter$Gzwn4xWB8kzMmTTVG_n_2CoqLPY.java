/*
 * Relays each ButtonTouch tab click, with the view and int untouched, to
 * _lambda$initListener$8$DeviceListAdapter on one fixed DeviceListAdapter.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$Gzwn4xWB8kzMmTTVG_n_2CoqLPY implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    /**
     * The constructor is the only place f$0 is set, so each listener instance stays bound to a
     * single adapter for its whole life.
     */
    public _$$Lambda$DeviceListAdapter$Gzwn4xWB8kzMmTTVG_n_2CoqLPY(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$8$DeviceListAdapter(view, i);
    }
}
