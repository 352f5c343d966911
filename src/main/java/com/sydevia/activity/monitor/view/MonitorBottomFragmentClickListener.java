package com.sydevia.activity.monitor.view;

import android.view.View;

// Click listener created in MonitorBottomFragment.initListener; delegates the click to the fragment.
public final class MonitorBottomFragmentClickListener implements View.OnClickListener {
    // Reference to outer fragment
    public final MonitorBottomFragment fragment;

    /**
     * Keeps the fragment reachable while the view holds this listener.
     */
    public MonitorBottomFragmentClickListener(MonitorBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // One handler serves every view this listener is set on, so it tells them apart by the
        // view passed in.
        this.fragment.handleInitListenerClick(view);
    }
}
