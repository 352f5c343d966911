package com.xm.ui.media.image;

import android.content.Context;
import android.util.AttributeSet;

import com.xm.ui.widget.DisplayImageView;

/** Picture view of the alarm and media screens: DisplayImageView with a fixed picture and fisheye gestures that can be closed. */
public class XMVrImageView extends DisplayImageView {
    public XMVrImageView(Context context) {
        super(context);
    }

    public XMVrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(int resId) {
        setDefaultBackground(resId);
    }

    /** Ends the fisheye gesture control of the picture. */
    public void closeFishCtrl() {
        setHasGestureOperate(false);
    }
}
