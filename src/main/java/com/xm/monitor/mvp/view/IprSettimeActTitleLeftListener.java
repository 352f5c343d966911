/*
 * Bridges the title bar's left-click callback to an IprSettimeAct, keeping that activity as its
 * one field.
 */
package com.xm.monitor.mvp.view;

import com.xm.ui.widget.XTitleBar;

public final class IprSettimeActTitleLeftListener implements XTitleBar.OnLeftClickListener {
    public final IprSettimeAct target;

    public IprSettimeActTitleLeftListener(IprSettimeAct target) {
        this.target = target;
    }

    @Override
    public final void onLeftclick() {
        // Every left click is forwarded as is, with no arguments.
        this.target.handleTitleLeft();
    }
}
