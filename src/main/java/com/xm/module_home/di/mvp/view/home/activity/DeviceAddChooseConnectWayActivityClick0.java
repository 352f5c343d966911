/*
 * Click listener that forwards every tap on the view it is attached to to the activity's
 * initViewClick1, passing the tapped view along.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.view.View;

public final class DeviceAddChooseConnectWayActivityClick0 implements View.OnClickListener {
    /**
     * The listener holds a strong reference to this activity for as long as the view keeps the
     * listener.
     */
    public final DeviceAddChooseConnectWayActivity activity;

    public DeviceAddChooseConnectWayActivityClick0(DeviceAddChooseConnectWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Receives the tapped view unchanged, so the handler can tell which view fired.
        activity.initViewClick1(view);
    }
}
