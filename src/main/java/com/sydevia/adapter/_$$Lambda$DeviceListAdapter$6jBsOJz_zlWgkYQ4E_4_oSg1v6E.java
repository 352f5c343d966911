/*
 * Forwards a ButtonTouch tab click to a static DeviceListAdapter method, passing the stored
 * adapter as the first argument ahead of the view and int.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$6jBsOJz_zlWgkYQ4E_4_oSg1v6E implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$6jBsOJz_zlWgkYQ4E_4_oSg1v6E(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    public final void onTabClick(View view, int i) {
        // This is a static call, so the adapter instance travels as an explicit argument instead
        // of being the receiver.
        DeviceListAdapter._lambda$6jBsOJz_zlWgkYQ4E_4_oSg1v6E(this.f$0, view, i);
    }
}
