/*
 * Bridges the title bar's right-click callback to a DelayTimeSelectActj, keeping that activity as
 * its one field and adding no logic of its own.
 */
package com.xm.monitor.mvp.view;

import com.xm.ui.widget.XTitleBar;

public final class DelayTimeSelectActjTitleRightListener implements XTitleBar.OnRightClickListener {
    public final DelayTimeSelectActj target;

    public DelayTimeSelectActjTitleRightListener(DelayTimeSelectActj target) {
        this.target = target;
    }

    @Override
    public final void onRightClick() {
        // Every right click is forwarded as is, with no arguments.
        this.target.handleTitleRight();
    }
}
