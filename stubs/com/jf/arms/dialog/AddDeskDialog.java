package com.jf.arms.dialog;

import android.content.Context;

import com.jf.arms.utils.JLinkSPUtil;
import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the hint that a device can be put on the home screen; shown once. */
public class AddDeskDialog extends NoticePopupView {
    public AddDeskDialog(Context context) {
        super(context);
    }

    @Override
    protected String notice() {
        JLinkSPUtil.putBoolean("need_tips_add_desk", false);
        return FunSDK.TS("TR_Add_To_Desktop_Tips");
    }
}
