/*
 * Handed to CheckDevLoginManager, which calls getContext, showWaiting and onDevLoginResult on it.
 * The device info and channel are fixed when the listener is built. A successful login opens the
 * device page through startWbsActivity with those captured values.
 */
package com.sydevia.activity.alarm.view;

import android.content.Context;

import com.lib.sdk.struct.SDBDeviceInfo;
import com.sydevia.manager.device.CheckDevLoginManager;

/**
 * Login-check callback for opening the device page; it carries the device info and channel
 * captured when the check began, so the result acts on those values.
 */
class AlarmPicVideoShowActivityDevLoginListener implements CheckDevLoginManager.CheckDevLoginListener {
    /**
     * Final fields, so the result always acts on the values given to the constructor.
     */
    final AlarmPicVideoShowActivity activity;
    final int chnId;
    final SDBDeviceInfo devInfo;

    AlarmPicVideoShowActivityDevLoginListener(AlarmPicVideoShowActivity activity, SDBDeviceInfo devInfo, int chnId) {
        this.activity = activity;
        this.devInfo = devInfo;
        this.chnId = chnId;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void onDevLoginResult(String devId, boolean isLogin, int errorId) {
        // A failed login does nothing here, and errorId is dropped, so nothing is opened.
        if (isLogin) {
            // The devId passed to this callback is not consulted; the captured devInfo alone
            // decides which device is opened.
            this.activity.startWbsActivity(this.devInfo, this.chnId);
        }
    }

    @Override
    public void showWaiting(boolean isShow) {
        // Both branches go to the activity so the waiting dialog follows the manager's show and
        // hide calls.
        if (isShow) {
            this.activity.showLoadingDialog();
        } else {
            this.activity.hideLoadingDialog();
        }
    }
}
