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
        // The item's name and sKey go to the optional listener as modeName and modeID, and the
        // window closes either way.
        if (window.onItemClickListener != null) {
            window.onItemClickListener.onItemClick(bean.name, bean.sKey);
        }
        window.dismiss();
    }
}
