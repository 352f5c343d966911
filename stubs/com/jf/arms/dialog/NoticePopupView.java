package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a notice with a button that closes it. */
public abstract class NoticePopupView extends MenuPopupView {
    protected NoticePopupView(Context context) {
        super(context);
    }

    protected abstract String notice();

    @Override
    protected void buildContent() {
        addTitle(notice());
        addItem(FunSDK.TS("TR_I_Know"), () -> {
        });
    }
}
