package com.jf.arms.dialog;

import android.content.Context;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a question with a cancel and a confirm button. */
public class BottomCustomConfirmDialog extends MenuPopupView {
    private final String mTitle;
    private final String mSubTitle;
    private final String mContent;
    private final String mCancelText;
    private final String mConfirmText;
    private final Listener mListener;

    public interface Listener {
        default void onConfirm() {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }
    }

    /** A notice with one button. */
    public BottomCustomConfirmDialog(Context context, String title, String content, String confirmText, Listener listener) {
        this(context, title, null, content, null, confirmText, listener);
    }

    public BottomCustomConfirmDialog(Context context, String title, String content, String cancelText, String confirmText,
                                     Listener listener) {
        this(context, title, null, content, cancelText, confirmText, listener);
    }

    /** A question with a sub title (the permission asked for) above its text. */
    public BottomCustomConfirmDialog(Context context, String title, String subTitle, String content, String cancelText,
                                     String confirmText, Listener listener) {
        super(context);
        mTitle = title;
        mSubTitle = subTitle;
        mContent = content;
        mCancelText = cancelText;
        mConfirmText = confirmText;
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addTitle(mTitle);
        if (mSubTitle != null) {
            addTitle(mSubTitle);
        }
        addTitle(mContent);
        addItem(mConfirmText, mListener::onConfirm);
        if (mCancelText != null) {
            addItem(mCancelText, mListener::onCancel);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        mListener.onDismiss();
    }
}
