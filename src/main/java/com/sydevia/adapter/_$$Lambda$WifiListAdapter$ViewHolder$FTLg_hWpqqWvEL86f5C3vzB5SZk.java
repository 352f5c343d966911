/*
 * Plain View click listener that hands the clicked view to a method on the
 * WifiListAdapter.ViewHolder it was created with.
 */
package com.sydevia.adapter;

import android.view.View;
import android.view.View.OnClickListener;

public final /* synthetic */ class _$$Lambda$WifiListAdapter$ViewHolder$FTLg_hWpqqWvEL86f5C3vzB5SZk implements OnClickListener {
    public final WifiListAdapter.ViewHolder f$0;

    public _$$Lambda$WifiListAdapter$ViewHolder$FTLg_hWpqqWvEL86f5C3vzB5SZk(WifiListAdapter.ViewHolder viewHolder) {
        this.f$0 = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$new$0$WifiListAdapter$ViewHolder(view);
    }
}
