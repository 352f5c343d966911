/*
 * Routes Android view clicks to DelayTimeSelectActj.handleSecondViewClick, so one instance can be
 * set on any number of views.
 */
package com.xm.monitor.mvp.view;

import android.view.View;

public final class DelayTimeSelectActjViewClick1Listener implements View.OnClickListener {
    public final DelayTimeSelectActj target;

    public DelayTimeSelectActjViewClick1Listener(DelayTimeSelectActj target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on unchanged as the handler's argument.
        this.target.handleSecondViewClick(view);
    }
}
