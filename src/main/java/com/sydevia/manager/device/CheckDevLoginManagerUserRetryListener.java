package com.sydevia.manager.device;

import com.sydevia.manager.PwdErrorManager;

/**
 * Forwards PwdErrorManager repeat-send callbacks to CheckDevLoginManager's second OnFunSDKResult
 * handler.
 */
public final class CheckDevLoginManagerUserRetryListener implements PwdErrorManager.OnRepeatSendMsgListener {
    public final CheckDevLoginManager manager;

    public CheckDevLoginManagerUserRetryListener(CheckDevLoginManager checkDevLoginManager) {
        this.manager = checkDevLoginManager;
    }

    @Override
    public final void onSendMsg(int i) {
        this.manager._lambda$OnFunSDKResult$1$CheckDevLoginManager(i);
    }
}
