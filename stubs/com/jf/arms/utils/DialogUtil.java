package com.jf.arms.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.jf.arms.dialog.BaseCustomDialog;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the app's message
 * and input dialogs. A message dialog has a title, a text and a confirm button, with a cancel
 * button unless asked not to; an input dialog (showEditDlg) hands the entered text to
 * DialogCallback.onConfirm(String).
 */
public class DialogUtil extends BaseCustomDialog {
    private final String mTitle;
    private String mContent;
    private String mCancelText;
    private String mConfirmText;
    private boolean mShowCancel = true;
    private boolean mCancelable = true;
    private String mHint;
    private int mMaxLength;
    private boolean mPassword;
    private boolean mEdit;

    /** A notice of a remote unlock done at the given time. */
    public DialogUtil(Context context, String unlockTime) {
        this(context, null, unlockTime);
    }

    public DialogUtil(Context context, String title, String content) {
        super(context);
        mTitle = title;
        mContent = content;
    }

    public DialogUtil(Context context, String title, String content, boolean showCancel, boolean cancelable) {
        this(context, title, content);
        mShowCancel = showCancel;
        mCancelable = cancelable;
    }

    public DialogUtil(Context context, String title, String content, boolean showCancel, boolean cancelable,
                      boolean cancelOnTouchOutside) {
        this(context, title, content, showCancel, cancelable && cancelOnTouchOutside);
    }

    public DialogUtil(Context context, String title, String content, String cancelText, String confirmText) {
        this(context, title, content);
        mCancelText = cancelText;
        mConfirmText = confirmText;
    }

    public DialogUtil(Context context, String title, String content, String cancelText, String confirmText,
                      boolean cancelable) {
        this(context, title, content, cancelText, confirmText);
        mCancelable = cancelable;
    }

    public DialogUtil(Context context, String title, String content, String cancelText, String confirmText,
                      boolean showCancel, boolean cancelable, boolean cancelOnTouchOutside) {
        this(context, title, content, cancelText, confirmText, cancelable && cancelOnTouchOutside);
        mShowCancel = showCancel;
    }

    /** An input dialog: the text to edit, its hint, its longest length and whether it is a password. */
    public DialogUtil(Context context, String title, String text, String hint, int maxLength, boolean password,
                      boolean cancelable) {
        this(context, title, text);
        mHint = hint;
        mMaxLength = maxLength;
        mPassword = password;
        mCancelable = cancelable;
    }

    public DialogUtil(Context context, String title, String text, String hint, int maxLength, boolean password,
                      boolean cancelable, boolean cancelOnTouchOutside) {
        this(context, title, text, hint, maxLength, password, cancelable && cancelOnTouchOutside);
    }

    public DialogUtil setDialogCallback(DialogCallback callback) {
        mCallback = callback;
        return this;
    }

    public void setContent(String content) {
        mContent = content;
        if (mDialog instanceof AlertDialog && !mEdit) {
            ((AlertDialog) mDialog).setMessage(content);
        }
    }

    public void showEditDlg() {
        mEdit = true;
        show();
    }

    public void showRemoteUnlockResult() {
        show();
    }

    @Override
    protected Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setCancelable(mCancelable);
        String confirm = mConfirmText != null ? mConfirmText : mContext.getString(android.R.string.ok);
        String cancel = mCancelText != null ? mCancelText : mContext.getString(android.R.string.cancel);
        if (mEdit) {
            EditText edit = new EditText(mContext);
            edit.setText(mContent);
            edit.setHint(mHint);
            if (mMaxLength > 0) {
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
            }
            if (mPassword) {
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            builder.setView(edit).setPositiveButton(confirm, (d, w) -> {
                if (mCallback != null) {
                    mCallback.onConfirm(edit.getText().toString());
                }
            });
        } else {
            builder.setMessage(mContent).setPositiveButton(confirm, (d, w) -> {
                if (mCallback != null) {
                    mCallback.onConfirm();
                }
            });
        }
        if (mShowCancel) {
            builder.setNegativeButton(cancel, (d, w) -> {
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            });
        }
        return builder.create();
    }
}
