package com.jf.arms.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the base of the
 * framework's dialogs, which report the user's choice to a DialogCallback.
 */
public abstract class BaseCustomDialog {
    protected final Context mContext;
    protected DialogCallback mCallback;
    protected Dialog mDialog;

    protected BaseCustomDialog(Context context) {
        mContext = context;
    }

    public interface DialogCallback {
        default void onConfirm() {
        }

        /** For dialogs that take input: what the user entered. */
        default void onConfirm(String text) {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }
    }

    protected abstract Dialog createDialog();

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
            mDialog.setOnDismissListener(d -> {
                if (mCallback != null) {
                    mCallback.onDismiss();
                }
            });
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }
}
