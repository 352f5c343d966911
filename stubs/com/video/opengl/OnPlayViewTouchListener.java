package com.video.opengl;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the camera vendor's SDK (not served by any registry): gestures on a play view. */
public interface OnPlayViewTouchListener {
    void onScale(float scaleX, float scaleY, View view, MotionEvent event);

    void onTrans(float dx, float dy);

    void onBoundary(boolean horizontal, boolean vertical);
}
