/*
 * Routes Android view clicks to VIotMonitorIPrActivity.handleFirstViewClick, so one instance can
 * be set on any number of views.
 */
package com.xm.monitor.mvp.view;

import android.view.View;

public final class VIotMonitorIPrActivityViewClick0Listener implements View.OnClickListener {
    public final VIotMonitorIPrActivity target;

    public VIotMonitorIPrActivityViewClick0Listener(VIotMonitorIPrActivity target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on unchanged as the handler's argument.
        this.target.handleFirstViewClick(view);
    }
}
