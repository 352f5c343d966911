/*
 * Per-screen helper that decides whether a device still needs a login and, if it does, triggers
 * one by requesting the SystemInfo config. The outcome reaches the listener through
 * onDevLoginResult. The exception is a password or user-name error with an Activity context: that
 * opens a prompt whose retry listener calls back here to run the whole check again. One device is
 * tracked at a time, and a new checkDevLogin replaces mDevId.
 */
package com.sydevia.manager.device;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.device.idr.IDRManager;
import com.mobile.main.DataCenter;
import com.sydevia.dialog.XMPromptDlg;

/**
 * Makes sure the app is logged in to a device before a screen uses it: a device not logged in yet
 * is asked for its SystemInfo, which logs in. A wrong password (-11301, -11318) or user (-11302)
 * asks the user and tries again. Errors: -1 the device sleeps, -2 it is offline or unknown, else
 * the SDK's error.
 */
public class CheckDevLoginManager implements IFunSDKResult {
    private static final int MSG_GET_CONFIG = 5128;
    private final CheckDevLoginListener mListener;
    private int mUserId;
    private String mDevId;
    /**
     * Kept so a retry after a prompt shows or hides the waiting indicator the same way the first
     * attempt did.
     */
    private boolean mIsShowWaiting;

    public CheckDevLoginManager(CheckDevLoginListener listener) {
        mListener = listener;
        mUserId = FunSDK.GetId(mUserId, this);
    }

    public void checkDevLogin(String devId) {
        checkDevLogin(devId, true);
    }

    public void checkDevLogin(String devId, boolean isShowWaiting) {
        mDevId = devId;
        mIsShowWaiting = isShowWaiting;
        // A device already logged in succeeds at once, without any request.
        if (!DataCenter.getInstance().isFirstLoginDev(mListener.getContext(), devId)) {
            mListener.onDevLoginResult(devId, true, 0);
            return;
        }
        // The sleep test comes before the online test, so a sleeping device reports -1 even when
        // it is also offline.
        if (IDRManager.isUnWakeUp(devId)) {
            mListener.onDevLoginResult(devId, false, -1);
            return;
        }
        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (info == null || !info.isOnline) {
            mListener.onDevLoginResult(devId, false, -2);
            return;
        }
        if (isShowWaiting) {
            mListener.showWaiting(true);
        }
        // The answer is matched by message id and config name, not by seq (always 0), so any
        // SystemInfo answer for this user id is taken as mDevId's.
        FunSDK.DevGetConfigByJson(mUserId, devId, "SystemInfo", 1024, -1, 8000, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Answers for other messages or configs return before the waiting indicator is hidden.
        if (msg.what != MSG_GET_CONFIG || !"SystemInfo".equals(msgContent.str)) {
            return 0;
        }
        if (mIsShowWaiting) {
            mListener.showWaiting(false);
        }
        // The prompt needs an Activity; with any other context, password and user errors fall
        // through to a failed result.
        Context context = mListener.getContext();
        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(mDevId);
        if (msg.arg1 >= 0) {
            mListener.onDevLoginResult(mDevId, true, 0);
        } else if ((msg.arg1 == -11301 || msg.arg1 == -11318) && context instanceof Activity) {
            // msg.what is passed as the id of the message the prompt retries.
            XMPromptDlg.onShowPasswordErrorDialog((Activity) context, info, msg.what,
                    FunSDK.TS("input_device_psd"), 2, true, new CheckDevLoginManagerPasswordRetryListener(this), true);
        } else if (msg.arg1 == -11302 && context instanceof Activity) {
            XMPromptDlg.onShowPasswordErrorDialog((Activity) context, info, msg.what,
                    FunSDK.TS("TR_Dlg_User_Exit_Title"), 1, true, new CheckDevLoginManagerUserRetryListener(this), true);
        } else {
            mListener.onDevLoginResult(mDevId, false, msg.arg1);
        }
        return 0;
    }

    /** After the password was entered again. */
    public void onPasswordReentered(int msgId) {
        // msgId is ignored; the whole check runs again from the start with the same device and
        // waiting flag.
        checkDevLogin(mDevId, mIsShowWaiting);
    }

    /** After the user name and password were entered again. */
    public void onUserReentered(int msgId) {
        checkDevLogin(mDevId, mIsShowWaiting);
    }

    public interface CheckDevLoginListener {
        Context getContext();

        void showWaiting(boolean isShow);

        void onDevLoginResult(String devId, boolean isLoginSuccess, int errorId);
    }
}
