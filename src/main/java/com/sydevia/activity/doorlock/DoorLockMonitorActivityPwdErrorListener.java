/*
 * Forwards each repeat-send callback from PwdErrorManager, with its int argument unchanged, to the
 * activity's _lambda$passError$0$DoorLockMonitorActivity method on the activity given at
 * construction.
 */
package com.sydevia.activity.doorlock;

import com.sydevia.manager.PwdErrorManager;

public final class DoorLockMonitorActivityPwdErrorListener implements PwdErrorManager.OnRepeatSendMsgListener {
    public final DoorLockMonitorActivity activity;

    public DoorLockMonitorActivityPwdErrorListener(DoorLockMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSendMsg(int arg0) {
        activity._lambda$passError$0$DoorLockMonitorActivity(arg0);
    }
}
