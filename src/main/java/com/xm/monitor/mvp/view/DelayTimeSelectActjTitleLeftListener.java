/*
 * Bridges the title bar's left-click callback to a DelayTimeSelectActj, keeping that activity as
 * its one field and adding no logic of its own.
 */
package com.xm.monitor.mvp.view;

import com.xm.ui.widget.XTitleBar;

public final class DelayTimeSelectActjTitleLeftListener implements XTitleBar.OnLeftClickListener {
    public final DelayTimeSelectActj target;

    public DelayTimeSelectActjTitleLeftListener(DelayTimeSelectActj target) {
        this.target = target;
    }

    @Override
    public final void onLeftclick() {
        // Every left click is forwarded as is, with no arguments.
        this.target.handleTitleLeft();
    }
}
