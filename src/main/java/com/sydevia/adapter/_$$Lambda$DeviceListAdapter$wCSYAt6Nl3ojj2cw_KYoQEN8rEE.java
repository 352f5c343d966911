/*
 * Adapts a DeviceListAdapter to OnTabClickListener by forwarding each click's view and int to its
 * _lambda$initListener$4$DeviceListAdapter method.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$wCSYAt6Nl3ojj2cw_KYoQEN8rEE implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$wCSYAt6Nl3ojj2cw_KYoQEN8rEE(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    /**
     * The method holds no state of its own and depends only on f$0, which was fixed when the
     * listener was created.
     */
    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$4$DeviceListAdapter(view, i);
    }
}
