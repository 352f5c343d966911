/*
 * Adapter for the user-name prompt: its repeat-send callback restarts the login check of the
 * CheckDevLoginManager given at construction, passing the message id on.
 */
package com.sydevia.manager.device;

import com.sydevia.manager.PwdErrorManager;

/**
 * Forwards PwdErrorManager repeat-send callbacks to CheckDevLoginManager's onUserReentered.
 */
public final class CheckDevLoginManagerUserRetryListener implements PwdErrorManager.OnRepeatSendMsgListener {
    public final CheckDevLoginManager manager;

    public CheckDevLoginManagerUserRetryListener(CheckDevLoginManager checkDevLoginManager) {
        this.manager = checkDevLoginManager;
    }

    @Override
    public final void onSendMsg(int msgId) {
        this.manager.onUserReentered(msgId);
    }
}
