package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stand-in for the XPopup library (not served by Maven Central): a popup in the window's centre. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }
}
