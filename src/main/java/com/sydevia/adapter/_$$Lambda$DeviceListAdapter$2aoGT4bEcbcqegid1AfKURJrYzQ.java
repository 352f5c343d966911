/*
 * Forwards a ButtonTouch tab click, with its view and int unchanged, to one handler on the
 * DeviceListAdapter it was built with.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$2aoGT4bEcbcqegid1AfKURJrYzQ implements OnTabClickListener {
    /**
     * This is the adapter that receives every click; it is final, so it is set once in the
     * constructor and never changes.
     */
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$2aoGT4bEcbcqegid1AfKURJrYzQ(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$9$DeviceListAdapter(view, i);
    }
}
