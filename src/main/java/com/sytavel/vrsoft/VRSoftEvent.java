/*
 * Abstract base for touch handlers over a VRSoftGLView: it holds the context, view and integer
 * handle given at construction, leaves touch, continuation, PTZ and reset logic to subclasses, and
 * drawView requests a render when the view is non-null.
 */
package com.sytavel.vrsoft;

import android.content.Context;
import android.view.MotionEvent;

public abstract class VRSoftEvent {

    protected Context mContext;

    protected VRSoftGLView mGLSurfaceView;

    protected int mVRSoftHande;


    public VRSoftEvent(Context context, VRSoftGLView glView, int vrsoftHande) {
        this.mContext = context;
        this.mGLSurfaceView = glView;
        this.mVRSoftHande = vrsoftHande;
    }

    abstract public boolean onTouchEvent(MotionEvent event);

    abstract public boolean needContinue();

    abstract public void setPTZs();

    abstract public void goToDefaultPosition();

    public void drawView() {
        if (this.mGLSurfaceView != null) {
            mGLSurfaceView.requestRender();
        }

    }

    public Context getContext() {
        return mContext;
    }


}
