package com.ui.media;

import android.content.Context;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytavel.vrsoft.VRSoftGLView;
import com.ui.controls.ButtonCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): the video windows of a
 * player, side by side. Each window keeps the object (player attribute) the player puts in it, its
 * play state, shape and camera mount; taps go to the window listener and the gesture listeners.
 * Zoom scales the windows and offsets move them. No picture is rendered, so the settings that only
 * shape the rendered picture (fisheye parameters, draw modes, FEC, wall mode, logic zoom) have no
 * effect.
 */
public class VideoWndCtrl extends LinearLayout {
    private final PlayVideoWnd[] wnds;
    private final Object[] objects;
    private final int[] shapes;
    private final int[] cameraMounts;
    private final boolean[] resumes;
    private final VRSoftGLView.OnShapeChangeListener[] shapeListeners;
    private final OnGestureListener[] gestureListeners;
    private final FrameLayout leftExtraLayout;
    private final IClickVideoWindow clickListener;
    private final GestureDetector gestureDetector;
    private OnViewSimpleGestureListener simpleGestureListener;
    private int selected;
    private int wifiSignalResId;
    private boolean disableDoubleClick;
    private float scale = 1f;
    private float minScale = 1f;
    private float maxScale = 4f;
    private double[] rotateZoom = new double[4];
    private int vrSoftShapeType;
    private int twoLensesScreen;
    private OnTouchListener vrSoftTouchListener;

    public VideoWndCtrl(Context context, int count, IClickVideoWindow clickListener,
                        PlayVideoWnd.OnPlayerErrorListener errorListener) {
        super(context);
        this.clickListener = clickListener;
        wnds = new PlayVideoWnd[count];
        objects = new Object[count];
        shapes = new int[count];
        cameraMounts = new int[count];
        resumes = new boolean[count];
        shapeListeners = new VRSoftGLView.OnShapeChangeListener[count];
        gestureListeners = new OnGestureListener[count];
        leftExtraLayout = new FrameLayout(context);
        for (int i = 0; i < count; i++) {
            wnds[i] = new PlayVideoWnd(context);
            wnds[i].setTag(i);
            int channel = i;
            wnds[i].getPlayStateView().setOnClickListener(v -> clickListener.onClickPlayBtn(v, channel));
            addView(wnds[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        wnds[0].addView(leftExtraLayout);
        gestureDetector = new GestureDetector(context, new Gestures());
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (gestureListeners[selected] != null) {
                gestureListeners[selected].onDown(e);
            }
            if (simpleGestureListener != null) {
                simpleGestureListener.onDown(wnds[selected], e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            clickListener.OnClickWnd(wnds[selected], false);
            return simpleGestureListener != null && simpleGestureListener.onSingleTapConfirmed(wnds[selected], e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return simpleGestureListener != null && simpleGestureListener.onSingleTapUp(wnds[selected], e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!disableDoubleClick) {
                clickListener.OnClickWnd(wnds[selected], true);
            }
            return simpleGestureListener != null && simpleGestureListener.onDoubleTap(wnds[selected], e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return simpleGestureListener != null && simpleGestureListener.onDoubleTapEvent(wnds[selected], e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (simpleGestureListener != null) {
                simpleGestureListener.onLongPress(wnds[selected], e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (gestureListeners[selected] != null) {
                gestureListeners[selected].onScroll(e1, e2, distanceX, distanceY);
            }
            return simpleGestureListener != null && simpleGestureListener.onScroll(wnds[selected], e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return simpleGestureListener != null && simpleGestureListener.onFling(wnds[selected], e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < wnds.length; i++) {
            if (event.getX() >= wnds[i].getLeft() && event.getX() < wnds[i].getRight()) {
                selected = i;
            }
        }
        if (vrSoftTouchListener != null) {
            vrSoftTouchListener.onTouch(wnds[selected], event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && simpleGestureListener != null) {
            simpleGestureListener.onLongPressCancel(event);
        }
        return handled;
    }

    public PlayVideoWnd getPlayVideoWnd(int wnd) {
        return wnds[wnd];
    }

    public SurfaceView GetView(int wnd) {
        return wnds[wnd].getSurfaceView();
    }

    public void createPlayerView(int wnd, PlayVideoWnd.OnPlayerErrorListener errorListener, int viewType) {
        wnds[wnd].createPlayView();
    }

    public void DestroySurfaceView(int wnd) {
        wnds[wnd].destroyPlayView();
    }

    public void removeSurfaceView() {
        for (PlayVideoWnd w : wnds) {
            w.destroyPlayView();
        }
    }

    public Object GetObject(int wnd) {
        return objects[wnd];
    }

    public void SetObject(int wnd, Object object) {
        objects[wnd] = object;
    }

    public Object GetSelectedObject() {
        return objects[selected];
    }

    public void setSelect(int wnd) {
        selected = wnd;
    }

    /** Windows that hold an object. */
    public List<Integer> getOpenWndList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] != null) {
                list.add(i);
            }
        }
        return list;
    }

    public void SetWndType(int type) {
    }

    public int getState(int wnd) {
        return wnds[wnd].getState();
    }

    public int getVSState(int wnd) {
        return wnds[wnd].getState();
    }

    public void setState(int wnd, int state) {
        wnds[wnd].setState(state);
    }

    public boolean isPlayBtnShow(int wnd) {
        return wnds[wnd].isPlayBtnShow();
    }

    public ButtonCheck getPlayStateView(int wnd) {
        return wnds[wnd].getPlayStateView();
    }

    public void showView(int wnd) {
        wnds[wnd].setVisibility(VISIBLE);
    }

    public void hideView(int wnd) {
        wnds[wnd].setVisibility(GONE);
    }

    public void setChnName(int wnd, String name) {
        wnds[wnd].setChnName(name);
    }

    public void setChnTime(int wnd, String time) {
        wnds[wnd].setChnTime(time);
    }

    public void setChnBottomLeftTips(int wnd, String tips) {
        wnds[wnd].setTips(tips);
    }

    public void setRecording(int wnd, boolean isRecording) {
        wnds[wnd].setRecording(isRecording);
    }

    public void setRecordingTime(int wnd, int time) {
        wnds[wnd].setRecordingTime(time);
    }

    public void changeBatteryState(int wnd, boolean support, int level, int state) {
        wnds[wnd].changeBatteryState(support, level, state);
    }

    public ImageView getWifiSignalView() {
        return wnds[0].getWifiSignalView();
    }

    public void setShowWifiSignal(boolean show) {
        getWifiSignalView().setVisibility(show ? VISIBLE : GONE);
    }

    public void setWiFiSignalIco(int wnd, int resId) {
        wifiSignalResId = resId;
        wnds[wnd].getWifiSignalView().setImageResource(resId);
    }

    public int getWifiSignalResId() {
        return wifiSignalResId;
    }

    public FrameLayout getLeftExtraLayout() {
        return leftExtraLayout;
    }

    /** A changed shape is told to the window's listener with the window's camera mount. */
    public void setShape(int wnd, int shape) {
        boolean changed = shapes[wnd] != shape;
        shapes[wnd] = shape;
        if (changed && shapeListeners[wnd] != null) {
            shapeListeners[wnd].onShapeChanged(cameraMounts[wnd], shape);
        }
    }

    public void setOnVRShapeChangeListener(int wnd, VRSoftGLView.OnShapeChangeListener listener) {
        shapeListeners[wnd] = listener;
    }

    public int getShape(int wnd) {
        return shapes[wnd];
    }

    public void setCameraMount(int wnd, int mount) {
        cameraMounts[wnd] = mount;
    }

    public int getCameraMount(int wnd) {
        return cameraMounts[wnd];
    }

    public void setResume(int wnd, boolean resume) {
        resumes[wnd] = resume;
    }

    public boolean getResume(int wnd) {
        return resumes[wnd];
    }

    public void setDoorBellWallMode(int wnd, boolean wallMode) {
    }

    /** wnd -1 means every window. */
    public void setFishEyeParams(int wnd, FishEyeParams params) {
    }

    public void setOnGestureListener(int wnd, OnGestureListener listener) {
        gestureListeners[wnd] = listener;
    }

    public void setOnViewSimpleGestureListener(OnViewSimpleGestureListener listener) {
        simpleGestureListener = listener;
    }

    public void setOnZoomListener(int scene, Object listener) {
    }

    public void setVRSoftTouchListener(OnTouchListener listener) {
        vrSoftTouchListener = listener;
    }

    public void setDisableDoubleClick(boolean disable) {
        disableDoubleClick = disable;
    }

    public void setVRDoubleClickEnable(int wnd, boolean enable, Object extra) {
        disableDoubleClick = !enable;
    }

    /** Window size in pixels. */
    public void setWndSize(int width, int height) {
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        requestLayout();
    }

    /** The window showing the stream of the given play handle gets the size. */
    public void setWndSize(int playHandle, int width, int height) {
        setWndSize(width, height);
    }

    public void changeVideoSize(int width, int height) {
        setWndSize(width, height);
    }

    /** Windows as wide as their height times the ratio. */
    public void changeVideoRatio(float ratio) {
        if (getHeight() > 0) {
            setWndSize((int) (getHeight() * ratio), getHeight());
        }
    }

    public void changeVideoRatio(float ratio, int width, int height, int channel) {
        setWndSize(width, (int) (width / ratio));
    }

    public void changeVideoRatio(int width, int height, int channel) {
        setWndSize(width, height);
    }

    public void setScale(float scale) {
        this.scale = Math.max(minScale, Math.min(maxScale, scale));
        for (PlayVideoWnd w : wnds) {
            w.setScaleX(this.scale);
            w.setScaleY(this.scale);
        }
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setScaleLevel(int level) {
        setScale(level);
    }

    public void setStopZoom(boolean stopZoom) {
    }

    public void setOffsetX(float offsetX) {
        for (PlayVideoWnd w : wnds) {
            w.setTranslationX(offsetX);
        }
    }

    public void setOffsetY(float offsetY) {
        for (PlayVideoWnd w : wnds) {
            w.setTranslationY(offsetY);
        }
    }

    /** The x offset relative to the window width. */
    public float getRelativeXOffset() {
        return getWidth() == 0 ? 0 : wnds[0].getTranslationX() / getWidth();
    }

    public void setLogicZoom(double xMin, double xMax, double yMin, double yMax) {
    }

    /** The zoom that a pinch of the given rate leads to from the current one. */
    public float getLogicZoom(double pinchRate, double sf) {
        return (float) Math.max(minScale, Math.min(maxScale, scale * pinchRate * sf));
    }

    /** Puts the rotation, zoom and offsets into curValue. */
    public void saveCurrentRotateZoom(double[] curValue) {
        System.arraycopy(rotateZoom, 0, curValue, 0, Math.min(curValue.length, rotateZoom.length));
    }

    public void recoverLastRotateZoom(double angle, double scale, double xOffset, double yOffset) {
        rotateZoom = new double[]{angle, scale, xOffset, yOffset};
    }

    public void setVRSoftShapeType(int type) {
        vrSoftShapeType = type;
    }

    public int getVRSoftShapeType() {
        return vrSoftShapeType;
    }

    public void setTwoLensesScreen(int screen) {
        twoLensesScreen = screen;
    }

    public int getTwoLensesScreen() {
        return twoLensesScreen;
    }

    public void setDrawMode(int drawMode) {
    }

    public void setTwoLensesDrawMode(int drawMode) {
    }

    public void setFecParam(int... fecParam) {
    }

    /** Turns the 180 degree picture in the direction (0 up, 1 down, 2 left, 3 right), as a PTZ would. */
    public void ctrlPTZFor180VR(int wnd, int direction) {
        PlayVideoWnd w = wnds[wnd];
        w.setTranslationX(w.getTranslationX() + (direction == 2 ? 10 : direction == 3 ? -10 : 0));
        w.setTranslationY(w.getTranslationY() + (direction == 0 ? 10 : direction == 1 ? -10 : 0));
    }

    /** Centres the window on the rectangle of the picture (the tracked target). */
    public void displayRect(int wnd, int left, int top, int right, int bottom) {
        displayTarget(wnd, (top + bottom) / 2, (left + right) / 2);
    }

    public void displayTarget(int wnd, int centerY, int centerX) {
        PlayVideoWnd w = wnds[wnd];
        w.setTranslationX(w.getWidth() / 2f - centerX);
        w.setTranslationY(w.getHeight() / 2f - centerY);
    }

    public interface OnViewSimpleGestureListener {
        boolean onSingleTapConfirmed(View view, MotionEvent e);

        boolean onDoubleTap(View view, MotionEvent e);

        boolean onDoubleTapEvent(View view, MotionEvent e);

        boolean onDown(View view, MotionEvent e);

        void onLongPress(View view, MotionEvent e);

        void onLongPressCancel(MotionEvent e);

        boolean onScroll(View view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onSingleTapUp(View view, MotionEvent e);

        boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }
}
