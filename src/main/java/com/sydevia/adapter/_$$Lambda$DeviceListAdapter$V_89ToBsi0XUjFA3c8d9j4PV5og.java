/*
 * Forwards a ButtonTouch tab click, view and int unchanged, to
 * _lambda$initListener$7$DeviceListAdapter on the DeviceListAdapter given to the constructor.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$V_89ToBsi0XUjFA3c8d9j4PV5og implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$V_89ToBsi0XUjFA3c8d9j4PV5og(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    /**
     * The only work done is the delegation, and no value is returned to the ButtonTouch caller.
     */
    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$7$DeviceListAdapter(view, i);
    }
}
