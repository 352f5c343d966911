/*
 * Turns SDK error codes into text for the user and shows it on the screen in front, which
 * BaseApplication reports. ShowError comes in three forms: a plain toast, a toast that then closes
 * that screen, and one that opens the password dialog for a wrong device user or password. The
 * dialog also gets the current device from DataCenter.
 */
package com.mobile.base;

import android.app.Activity;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.PwdErrorManager;

/**
 * Shows the user what an SDK error means, on the screen in front: a toast or, for a wrong device
 * user or password with a retry listener, the dialog that asks for them again.
 */
public final class ErrorManager {
    /**
     * The SDK code for an unknown device user: it picks the dialog's title and mask 1.
     */
    private static final int ERROR_USER_NOT_EXIST = -11302;
    private static final ErrorManager sInstance = new ErrorManager();

    public static ErrorManager Instance() {
        return sInstance;
    }

    /**
     * The text comes from ErrorCodeManager, the same source the toasts use.
     */
    public static String GetSDKStrErrorByNO(int errorCode) {
        return ErrorCodeManager.getSDKStrErrorByNO(errorCode);
    }

    /** @param longToast whether the text stays long on screen */
    public void ShowError(int msgId, int errorCode, String info, boolean longToast) {
        // With no screen in front, nothing is shown.
        Activity activity = BaseApplication.getInstance().getCurActive();
        if (activity == null) {
            return;
        }
        if (longToast) {
            ToastUtils.showLong(activity, GetSDKStrErrorByNO(errorCode));
        } else {
            ToastUtils.showShort(activity, GetSDKStrErrorByNO(errorCode));
        }
    }

    /** Shows the error, then closes the screen in front when asked. */
    public void ShowError(int msgId, int errorCode, String info, boolean longToast, boolean finishActivity) {
        // The front screen is read again after the toast, so the one shown the error is the one
        // finished.
        ShowError(msgId, errorCode, info, longToast);
        Activity activity = BaseApplication.getInstance().getCurActive();
        if (finishActivity && activity != null) {
            activity.finish();
        }
    }

    public void ShowError(int msgId, int errorCode, String info, boolean longToast,
                          PwdErrorManager.OnRepeatSendMsgListener listener) {
        // Any other code gets only the toast, and the listener is never called.
        if (!ErrorCodeManager.isDevUserAndPwdError(errorCode)) {
            ShowError(msgId, errorCode, info, longToast);
            return;
        }
        // A wrong password (mask 2) or an unknown user (mask 1) asks the user again; the listener
        // resends the request with what the user entered.
        boolean unknownUser = errorCode == ERROR_USER_NOT_EXIST;
        XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                DataCenter.getInstance().getDBDeviceInfo(DataCenter.getInstance().getCurDevId()), msgId,
                FunSDK.TS(unknownUser ? "TR_Dlg_User_Exit_Title" : "input_device_psd"), unknownUser ? 1 : 2,
                true, listener, false);
    }
}
