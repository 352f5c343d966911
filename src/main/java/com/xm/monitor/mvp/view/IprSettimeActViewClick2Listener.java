/*
 * Routes Android view clicks to IprSettimeAct.handleSecondViewClick, so one instance can be set on
 * any number of views.
 */
package com.xm.monitor.mvp.view;

import android.view.View;

public final class IprSettimeActViewClick2Listener implements View.OnClickListener {
    public final IprSettimeAct target;

    public IprSettimeActViewClick2Listener(IprSettimeAct target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on unchanged as the argument.
        this.target.handleSecondViewClick(view);
    }
}
