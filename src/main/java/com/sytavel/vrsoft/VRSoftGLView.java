/*
 * The three setters store plain ints that the matching getters return unchanged, and nothing else
 * in the class reads them. Every other method, the SensorEventListener callbacks included, has an
 * empty body. None of them changes any state, so they may be called in any order, before setup, or
 * not at all.
 */
package com.sytavel.vrsoft;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.vatics.dewarp.FecCenter;
import com.vatics.dewarp.GL2JNIView;

/**
 * The fisheye (VR) video view. Its renderer is a native library (libvrsoft) that is not part of
 * this build, so this view draws nothing: it keeps the type, shape and mount that the app sets and
 * reads back, and takes the frames, bitmaps and sensor data without drawing them.
 */
public class VRSoftGLView extends SurfaceView implements SensorEventListener {
    /**
     * Stored only so getType can return it; no range is checked.
     */
    private int mType;
    private int mShape;
    /**
     * Like type and shape, any int is accepted and read back as given.
     */
    private int mCameraMount;

    public VRSoftGLView(Context context) {
        super(context);
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setShape(int shape) {
        mShape = shape;
    }

    public int getShape() {
        return mShape;
    }

    public void setCameraMount(int mount) {
        mCameraMount = mount;
    }

    public int getCameraMount() {
        return mCameraMount;
    }

    /** Always ready: there is no GL surface to wait for. */
    public boolean hasReady() {
        return true;
    }

    public void setDoubleTap(boolean enable) {
    }

    public void setTouchable(boolean touchable) {
    }

    public void setDrawMode(int drawMode) {
    }

    public void setTwoLensesDrawMode(int mode) {
    }

    public void setParams(int x, int y, int width, int height, int flag) {
    }

    /**
     * The type and center are not kept; a later call has nothing to compare them with.
     */
    public void setFecParams(GL2JNIView.FecType type, FecCenter center) {
    }

    public void setNewBitmap(Bitmap bitmap) {
    }

    /**
     * The byte array is not kept after the call returns, so the caller may reuse it.
     */
    public void setNewYUV(byte[] yuv, int width, int height) {
    }

    public void setRendererCallback(GLSurfaceView.Renderer renderer) {
    }

    public void requestRender() {
    }

    /**
     * Neither onResume nor onPause changes any state, so the order they are called in does not
     * matter.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Readings are dropped; registering this view with a SensorManager changes nothing it shows.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Declared for callers; nothing in this class stores or calls such a listener.
     */
    public interface OnShapeChangeListener {
        void onShapeChanged(int first, int second);
    }

    /**
     * Like the listener above, this is a type only, and this class never invokes it.
     */
    public interface OnVRSoftZoomListener {
        void onVRSoftScale(float scale, View view, MotionEvent event);
    }
}
