/*
 * Routes taps anywhere on a row to its view holder, which picks that row in ExtraItemAdapter.
 */
package com.sydevia.devset.iot.adapter;

import android.view.View;

/**
 * Click listener that passes a click on the item's row to the view holder's handleItemViewClick.
 */
public final class ExtraItemAdapterItemViewClickListener implements View.OnClickListener {
    public ExtraItemAdapterItemViewClickListener(ExtraItemAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    /**
     * One listener per holder, made in the holder's constructor, so it lives as long as that
     * holder.
     */
    public final ExtraItemAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The call runs on the holder captured when the listener was made, not on the clicked
        // view.
        this.holder.handleItemViewClick(view);
    }
}
