/*
 * Hands the count from PwdErrorManager's repeat-send callback to IDRBaseActivity.onPassError
 * unchanged; this adapter neither checks nor limits the value.
 */
package com.sydevia.devset;

import com.sydevia.manager.PwdErrorManager;

public final class IDRBaseActivityRepeatSendMsgListener implements PwdErrorManager.OnRepeatSendMsgListener {
    public final IDRBaseActivity activity;

    public IDRBaseActivityRepeatSendMsgListener(IDRBaseActivity idrBaseActivity) {
        this.activity = idrBaseActivity;
    }

    @Override // com.sydevia.manager.PwdErrorManager.OnRepeatSendMsgListener
    public final void onSendMsg(int count) {
        this.activity.onPassError(count);
    }
}
