package com.jf.arms.dialog;

import android.content.Context;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): how to let the app push on this phone (by its maker); the listener hears it close. */
public class PushPermissionGuideDialog extends NoticePopupView {
    private final String mMobileType;
    private final String mTip;
    private final Listener mListener;

    public interface Listener {
        void onDismiss();
    }

    public PushPermissionGuideDialog(Context context, String mobileType, boolean showNotification, boolean showBackground,
                                     String tip, Listener listener) {
        super(context);
        mMobileType = mobileType;
        mTip = tip;
        mListener = listener;
    }

    @Override
    protected String notice() {
        return mTip + " (" + mMobileType + ")";
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        mListener.onDismiss();
    }
}
