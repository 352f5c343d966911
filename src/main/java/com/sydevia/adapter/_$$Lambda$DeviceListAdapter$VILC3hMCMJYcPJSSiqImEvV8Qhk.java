/*
 * Click listener for a plain View that calls back into DeviceListAdapter with a ViewHolder and an
 * int fixed at creation, plus the view that was clicked.
 */
package com.sydevia.adapter;

import android.view.View;
import android.view.View.OnClickListener;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$VILC3hMCMJYcPJSSiqImEvV8Qhk implements OnClickListener {
    public final DeviceListAdapter f$0;
    /**
     * f$1 and f$2 are set at creation, so the handler receives these stored values rather than
     * ones read at click time.
     */
    public final DeviceListAdapter.ViewHolder f$1;
    public final int f$2;

    public _$$Lambda$DeviceListAdapter$VILC3hMCMJYcPJSSiqImEvV8Qhk(DeviceListAdapter deviceListAdapter, DeviceListAdapter.ViewHolder viewHolder, int i) {
        this.f$0 = deviceListAdapter;
        this.f$1 = viewHolder;
        this.f$2 = i;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$initListener$5$DeviceListAdapter(this.f$1, this.f$2, view);
    }
}
