package com.jf.arms.dialog;

import android.content.Context;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a question with a cancel and a confirm button. */
public class BottomCustomConfirmDialog extends MenuPopupView {
    private final String mTitle;
    private final String mContent;
    private final String mCancelText;
    private final String mConfirmText;
    private final Listener mListener;

    public interface Listener {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }

    public BottomCustomConfirmDialog(Context context, String title, String content, String cancelText, String confirmText,
                                     Listener listener) {
        super(context);
        mTitle = title;
        mContent = content;
        mCancelText = cancelText;
        mConfirmText = confirmText;
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addTitle(mTitle);
        addTitle(mContent);
        addItem(mConfirmText, mListener::onConfirm);
        addItem(mCancelText, mListener::onCancel);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        mListener.onDismiss();
    }
}
