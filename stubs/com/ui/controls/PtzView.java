package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): PTZ pad. A press
 * reports the direction under the finger (0 up, 1 down, 2 left, 3 right) and shows its image; the
 * release reports the same direction stopped and shows the normal image again.
 */
public class PtzView extends ImageView {
    private final int[] selectedSrc = new int[4];
    private int normalSrc;
    private boolean onlyHorizontal;
    private boolean onlyVertical;
    private int direction = -1;
    private OnPtzViewListener onPtzViewListener;

    public PtzView(Context context) {
        super(context);
    }

    public PtzView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPtzViewListener(OnPtzViewListener listener) {
        onPtzViewListener = listener;
    }

    public void setNormalBgSrcId(int resId) {
        normalSrc = resId;
    }

    public void setSelectedUpBgSrcId(int resId) {
        selectedSrc[0] = resId;
    }

    public void setSelectedDownBgSrcId(int resId) {
        selectedSrc[1] = resId;
    }

    public void setSelectedLeftBgSrcId(int resId) {
        selectedSrc[2] = resId;
    }

    public void setSelectedRightBgSrcId(int resId) {
        selectedSrc[3] = resId;
    }

    public void setOnlySupportHorizontal(boolean only) {
        onlyHorizontal = only;
    }

    public void setOnlySupportVertical(boolean only) {
        onlyVertical = only;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int d = directionAt(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
                if (d != direction) {
                    stop();
                    direction = d;
                    if (selectedSrc[d] != 0) {
                        setImageResource(selectedSrc[d]);
                    }
                    if (onPtzViewListener != null) {
                        onPtzViewListener.onPtzDirection(d, false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
        }
        return true;
    }

    private int directionAt(float dx, float dy) {
        boolean horizontal = onlyHorizontal || (!onlyVertical && Math.abs(dx) > Math.abs(dy));
        if (horizontal) {
            return dx < 0 ? 2 : 3;
        }
        return dy < 0 ? 0 : 1;
    }

    private void stop() {
        if (direction < 0) {
            return;
        }
        if (normalSrc != 0) {
            setImageResource(normalSrc);
        }
        if (onPtzViewListener != null) {
            onPtzViewListener.onPtzDirection(direction, true);
        }
        direction = -1;
    }

    public interface OnPtzViewListener {
        void onPtzDirection(int direction, boolean isStop);
    }
}
