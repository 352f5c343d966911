/*
 * Routes Android view clicks to IoTLockMonitorPowerSavingActivity.handleFifthViewClick, so one
 * instance can be set on any number of views.
 */
package com.xm.monitor.mvp.view;

import android.view.View;

public final class IoTLockMonitorPowerSavingActivityViewClick5Listener implements View.OnClickListener {
    public final IoTLockMonitorPowerSavingActivity target;

    public IoTLockMonitorPowerSavingActivityViewClick5Listener(IoTLockMonitorPowerSavingActivity target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on unchanged as the handler's argument.
        this.target.handleFifthViewClick(view);
    }
}
