/*
 * Base activity for MVP screens that implements the shared view contract. It creates the presenter
 * in initActivity and tears it down in onDestroy. It also maps the contract's loading and failure
 * calls onto the base activity's dialogs and error display.
 */
package com.sydevia.devset.idr;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.base.code.JLinkCode;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.mobile.base.ErrorManager;
import com.xm.csee.R;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.manager.PwdErrorManager;

public abstract class MVPBaseActivity<P extends IDRBaseContract.BasePresenter> extends IDRBaseActivity implements IDRBaseContract.BaseView<P>, PwdErrorManager.OnRepeatSendMsgListener {
    protected P presenter;

    @Override
    protected void initActivity() {
        // The presenter must exist from here on, because onDestroy calls it without a null check.
        presenter = createPresenter();
    }

    @Override
    public void dismissLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFailed(Message msgWhat, MsgContent msgContent, String errorMsg) {
        // SDK message details take priority and go to the shared error manager. Without them, a
        // non-empty text is shown as a toast, and if both are missing nothing is shown.
        if (msgWhat != null && msgContent != null) {
            ErrorManager.Instance().ShowError(msgWhat.what, msgWhat.arg1, msgContent.str, true, this);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showLong(this, errorMsg);
        }
    }

    @Override
    public void onFailedByJvss(int errorCode, String errorMessage) {
        ErrorCodeManager.parseErrorCode(this, errorCode, R.string.common_unknown_error, errorMessage, JLinkCode.class);
    }

    @Override
    public void onSendMsg(int type) {
        // A password resend request is answered with whether the manager reports the screen as
        // resumed.
        createWeakResult(mIDRManager.isResumed());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
        // This form lets the user cancel the dialog. The two-argument form below does not, and
        // shows msg as its text when msg is not null.
        setLoadingDialogCancelable(true);
    }

    @Override
    public void showLoading(boolean isAutoDismiss, String msg) {
        if (msg == null) {
            showLoadingDialog();
        } else {
            showLoadingDialogWithContent(msg);
        }

        setLoadingDialogCancelable(false);
    }

}
