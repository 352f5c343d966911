/*
 * Routes taps on a row's check mark to its view holder, which picks that row in ExtraItemAdapter.
 */
package com.sydevia.devset.iot.adapter;

import android.view.View;

/**
 * Click listener that passes a click on the item's check mark to the view holder's
 * handleCheckMarkClick.
 */
public final class ExtraItemAdapterCheckMarkClickListener implements View.OnClickListener {
    public ExtraItemAdapterCheckMarkClickListener(ExtraItemAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    /**
     * Set once, while RecyclerView reuses the holder for other rows; the holder reads its current
     * position at tap time.
     */
    public final ExtraItemAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The call runs on the holder captured when the listener was made, not on the clicked
        // view.
        this.holder.handleCheckMarkClick(view);
    }
}
