package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): why the app needs to show calls over other apps. */
public class CallPermissionDialog extends NoticePopupView {
    public CallPermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected String notice() {
        return FunSDK.TS("TR_Call_Permission_Tips");
    }
}
