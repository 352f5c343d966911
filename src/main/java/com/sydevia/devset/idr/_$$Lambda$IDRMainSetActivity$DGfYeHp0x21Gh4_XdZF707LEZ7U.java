/*
 * Adapter that passes each resend request from PwdErrorManager to the IDRMainSetActivity it holds,
 * forwarding the same int to that activity's handler.
 */
package com.sydevia.devset.idr;

import com.sydevia.manager.PwdErrorManager;

public final /* synthetic */ class _$$Lambda$IDRMainSetActivity$DGfYeHp0x21Gh4_XdZF707LEZ7U implements PwdErrorManager.OnRepeatSendMsgListener {
    /**
     * The activity that receives the forwarded calls, set once in the constructor.
     */
    public final /* synthetic */ IDRMainSetActivity f$0;

    public /* synthetic */ _$$Lambda$IDRMainSetActivity$DGfYeHp0x21Gh4_XdZF707LEZ7U(IDRMainSetActivity iDRMainSetActivity) {
        this.f$0 = iDRMainSetActivity;
    }

    @Override // com.sydevia.manager.PwdErrorManager.OnRepeatSendMsgListener
    public final void onSendMsg(int i) {
        this.f$0._lambda$passError$0$IDRMainSetActivity(i);
    }
}
