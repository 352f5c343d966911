/*
 * Routes checked-state changes of a CompoundButton to
 * IoTLockMonitorPowerSavingActivity.handleCheckedChange, passing along both the button and its
 * state.
 */
package com.xm.monitor.mvp.view;

import android.widget.CompoundButton;

public final class IoTLockMonitorPowerSavingActivityCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final IoTLockMonitorPowerSavingActivity target;

    public IoTLockMonitorPowerSavingActivityCheckedChangeListener(IoTLockMonitorPowerSavingActivity target) {
        this.target = target;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Per Android's contract, isChecked is the button's new state, and the callback also fires
        // when the state is changed from code.
        this.target.handleCheckedChange(button, isChecked);
    }
}
