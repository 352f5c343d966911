package com.sydevia.devset.iot.view;

import com.sydevia.devset.iot.adapter.ExtraItemAdapter;

// Lambda implementation for OnItemClickListener
public final class BottomPopWindowItemClickListener implements ExtraItemAdapter.OnItemClickListener {
    public final BottomPopWindow window;

    public BottomPopWindowItemClickListener(BottomPopWindow window) {
        this.window = window;
    }

    @Override
    public final void onItemClick(int extraId, ExtraItemAdapter.ExtraItemBean bean) {
        // Passes the extra id and bean through untouched. Any null or range checks on them are
        // left to the window's handler.
        window._lambda$initView$3$BottomPopWindow(extraId, bean);
    }
}
