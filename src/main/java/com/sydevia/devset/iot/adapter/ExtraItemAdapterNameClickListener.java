package com.sydevia.devset.iot.adapter;

import android.view.View;

/**
 * Click listener that passes a click on the item's name to the view holder's handleNameClick.
 */
public final /* synthetic */ class ExtraItemAdapterNameClickListener implements View.OnClickListener {
    public /* synthetic */ ExtraItemAdapterNameClickListener(ExtraItemAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    public final /* synthetic */ ExtraItemAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        ExtraItemAdapter.ViewHolder viewHolder = this.holder;
        // The call runs on the holder captured when the listener was made, not on the clicked
        // view.
        viewHolder.handleNameClick(view);
    }
}
