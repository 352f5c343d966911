/*
 * Routes a ButtonTouch tab click to _lambda$initListener$14$DeviceListAdapter on the adapter given
 * at construction, passing the view and int through untouched.
 */
package com.sydevia.adapter;

import android.view.View;

import com.ui.controls.ButtonTouch.OnTabClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$3KQnWZqDggLzE7lEnZIHnygx3Ik implements OnTabClickListener {
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$3KQnWZqDggLzE7lEnZIHnygx3Ik(DeviceListAdapter deviceListAdapter) {
        // A null adapter is stored as is, and onTabClick would then throw NullPointerException.
        this.f$0 = deviceListAdapter;
    }

    public final void onTabClick(View view, int i) {
        this.f$0._lambda$initListener$14$DeviceListAdapter(view, i);
    }
}
