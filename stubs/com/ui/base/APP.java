package com.ui.base;

import android.app.Activity;

import com.jf.arms.app.BaseApplication;

/** Stand-in for the camera vendor's UI library (not served by any registry): the activity in front, as the app tracks it. */
public class APP {
    public static Activity CurActive() {
        return BaseApplication.getInstance().getCurActive();
    }
}
