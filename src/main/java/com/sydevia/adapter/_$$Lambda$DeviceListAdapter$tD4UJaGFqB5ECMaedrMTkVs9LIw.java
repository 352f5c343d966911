/*
 * Delivers a ButtonTouch tab click to _lambda$initListener$1$DeviceListAdapter on a fixed
 * DeviceListAdapter, leaving the view and int unchanged.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$tD4UJaGFqB5ECMaedrMTkVs9LIw implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    /**
     * The adapter is stored without any check, so a null one would make onTabClick throw
     * NullPointerException.
     */
    public _$$Lambda$DeviceListAdapter$tD4UJaGFqB5ECMaedrMTkVs9LIw(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$1$DeviceListAdapter(view, i);
    }
}
