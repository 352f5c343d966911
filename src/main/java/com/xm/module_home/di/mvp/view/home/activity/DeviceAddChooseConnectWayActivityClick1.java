/*
 * Click listener that forwards every tap on its view to the activity's initViewClick3, passing the
 * tapped view along unchanged.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.view.View;

public final class DeviceAddChooseConnectWayActivityClick1 implements View.OnClickListener {
    /**
     * Strong reference that keeps the activity reachable while the listener is registered.
     */
    public final DeviceAddChooseConnectWayActivity activity;

    public DeviceAddChooseConnectWayActivityClick1(DeviceAddChooseConnectWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is handed over as is.
        activity.initViewClick3(view);
    }
}
