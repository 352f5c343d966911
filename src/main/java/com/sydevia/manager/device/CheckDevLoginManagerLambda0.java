package com.sydevia.manager.device;

import com.sydevia.manager.PwdErrorManager;

/**
 * Forwards PwdErrorManager repeat-send callbacks to CheckDevLoginManager's first OnFunSDKResult
 * handler.
 */
public final class CheckDevLoginManagerLambda0 implements PwdErrorManager.OnRepeatSendMsgListener {
    public final CheckDevLoginManager manager;

    public CheckDevLoginManagerLambda0(CheckDevLoginManager checkDevLoginManager) {
        this.manager = checkDevLoginManager;
    }

    @Override
    public final void onSendMsg(int i) {
        this.manager._lambda$OnFunSDKResult$0$CheckDevLoginManager(i);
    }
}
