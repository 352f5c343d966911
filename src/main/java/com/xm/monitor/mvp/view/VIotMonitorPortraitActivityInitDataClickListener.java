/*
 * Routes Android view clicks to VIotMonitorPortraitActivity.handleViewClick, so one instance can
 * be set on any number of views.
 */
package com.xm.monitor.mvp.view;

import android.view.View;

public final class VIotMonitorPortraitActivityInitDataClickListener implements View.OnClickListener {
    public final VIotMonitorPortraitActivity target;

    public VIotMonitorPortraitActivityInitDataClickListener(VIotMonitorPortraitActivity target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on unchanged as the handler's argument.
        this.target.handleViewClick(view);
    }
}
