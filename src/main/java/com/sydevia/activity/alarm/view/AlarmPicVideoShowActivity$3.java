package com.sydevia.activity.alarm.view;

import android.content.Context;

import com.lib.sdk.struct.SDBDeviceInfo;
import com.sydevia.manager.device.CheckDevLoginManager;

/**
 * Login-check callback for opening the device page; it carries the device info and channel
 * captured when the check began, so the result acts on those values.
 */
class AlarmPicVideoShowActivity$3 implements CheckDevLoginManager.CheckDevLoginListener {
    final /* synthetic */ AlarmPicVideoShowActivity this$0;
    final /* synthetic */ int val$finalChnId;
    final /* synthetic */ SDBDeviceInfo val$info;

    AlarmPicVideoShowActivity$3(AlarmPicVideoShowActivity this$0, SDBDeviceInfo sDBDeviceInfo, int i) {
        this.this$0 = this$0;
        this.val$info = sDBDeviceInfo;
        this.val$finalChnId = i;
    }

    @Override
    public Context getContext() {
        return this.this$0;
    }

    @Override
    public void onDevLoginResult(String devId, boolean isLogin, int errorId) {
        // A failed login does nothing here, and errorId is dropped, so nothing is opened.
        if (isLogin) {
            this.this$0.startWbsActivity(this.val$info, this.val$finalChnId);
        }
    }

    @Override
    public void showWaiting(boolean isShow) {
        // Both branches go to the activity so the waiting dialog follows the manager's show and
        // hide calls.
        if (isShow) {
            this.this$0.showLoadingDialog();
        } else {
            this.this$0.hideLoadingDialog();
        }
    }
}
