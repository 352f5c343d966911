/*
 * Relays PwdErrorManager repeat-send callbacks, int argument unchanged, to
 * _lambda$passError$0$DoorLockMonitorPortraitActivity on the portrait activity supplied when the
 * listener was created.
 */
package com.sydevia.activity.doorlock;

import com.sydevia.manager.PwdErrorManager;

public final class DoorLockMonitorPortraitPwdErrorListener implements PwdErrorManager.OnRepeatSendMsgListener {
    public final DoorLockMonitorPortraitActivity activity;

    public DoorLockMonitorPortraitPwdErrorListener(DoorLockMonitorPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSendMsg(int arg0) {
        activity._lambda$passError$0$DoorLockMonitorPortraitActivity(arg0);
    }
}
