package com.video.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Stand-in for the camera vendor's SDK (not served by any registry): the video surface; it draws nothing. */
public class GLSurfaceView20 extends SurfaceView {

    public GLSurfaceView20(Context context) {
        super(context);
    }

    public GLSurfaceView20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
