package com.sydevia.devset.iot.adapter;

import android.view.View;

/**
 * Click listener that passes the view holder's click to its handler numbered 1.
 */
public final /* synthetic */ class ExtraItemAdapterIconClickListener implements View.OnClickListener {
    public /* synthetic */ ExtraItemAdapterIconClickListener(ExtraItemAdapter.ViewHolder viewHolder) {
        this.f$0 = viewHolder;
    }

    public final /* synthetic */ ExtraItemAdapter.ViewHolder f$0;

    @Override
    public final void onClick(View view) {
        ExtraItemAdapter.ViewHolder viewHolder = this.f$0;
        // The call runs on the holder captured when the listener was made, not on the clicked
        // view.
        viewHolder._lambda$new$1$ExtraItemAdapter$ViewHolder(view);
    }
}
