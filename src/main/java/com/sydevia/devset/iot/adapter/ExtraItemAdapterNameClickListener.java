/*
 * Routes taps on a row's name text to its view holder, which picks that row in ExtraItemAdapter.
 */
package com.sydevia.devset.iot.adapter;

import android.view.View;

/**
 * Click listener that passes a click on the item's name to the view holder's handleNameClick.
 */
public final class ExtraItemAdapterNameClickListener implements View.OnClickListener {
    public ExtraItemAdapterNameClickListener(ExtraItemAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    /**
     * Set once per holder; the row picked is the one the holder is bound to at tap time.
     */
    public final ExtraItemAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The call runs on the holder captured when the listener was made, not on the clicked
        // view.
        this.holder.handleNameClick(view);
    }
}
