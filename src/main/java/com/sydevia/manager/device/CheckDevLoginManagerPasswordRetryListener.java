/*
 * Adapter that lets a password prompt's repeat-send callback restart the login check of the
 * CheckDevLoginManager it was built with, passing the message id on.
 */
package com.sydevia.manager.device;

import com.sydevia.manager.PwdErrorManager;

/**
 * Forwards PwdErrorManager repeat-send callbacks to CheckDevLoginManager's onPasswordReentered.
 */
public final class CheckDevLoginManagerPasswordRetryListener implements PwdErrorManager.OnRepeatSendMsgListener {
    public final CheckDevLoginManager manager;

    public CheckDevLoginManagerPasswordRetryListener(CheckDevLoginManager checkDevLoginManager) {
        this.manager = checkDevLoginManager;
    }

    @Override
    public final void onSendMsg(int msgId) {
        this.manager.onPasswordReentered(msgId);
    }
}
