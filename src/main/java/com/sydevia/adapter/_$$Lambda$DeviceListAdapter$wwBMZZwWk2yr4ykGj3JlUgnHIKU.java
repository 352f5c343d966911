/*
 * Routes a ButtonTouch tab click to _lambda$initListener$10$DeviceListAdapter on the stored
 * adapter, without altering the view or the int.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$wwBMZZwWk2yr4ykGj3JlUgnHIKU implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$wwBMZZwWk2yr4ykGj3JlUgnHIKU(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    /**
     * The view and int are forwarded in the order they arrived, and nothing is returned.
     */
    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$10$DeviceListAdapter(view, i);
    }
}
