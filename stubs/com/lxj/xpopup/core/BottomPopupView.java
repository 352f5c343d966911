package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stand-in for the XPopup library (not served by Maven Central): a popup at the window's bottom. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        // This stub only places the content at the bottom, while XPopup's bottom popup also lets
        // the user drag it down to dismiss it.
        return Gravity.BOTTOM;
    }
}
