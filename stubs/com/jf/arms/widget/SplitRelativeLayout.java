package com.jf.arms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the area over a
 * multi-channel view, split into wndCount windows in a square grid (or one window). Taps, double
 * taps and flings are told to the listener with the window (channel position) they hit.
 */
public class SplitRelativeLayout extends RelativeLayout {
    private final GestureDetector mDetector;
    private OnSplitSimpleGestureListener mListener;
    private int mWndCount = 1;
    private boolean mIsSingleWnd = true;
    private boolean mDoubleClickBack = true;
    private int[] mCurrentChn = new int[0];

    public interface OnSplitSimpleGestureListener {
        void onSplitSingleTap(int position);

        /** isSingle: whether one window shows after the double tap. */
        void onSplitDoubleTap(boolean isSingle, int position);

        /** position: +1 for a fling to the next windows, -1 to the previous ones. */
        void onSplitFling(int position, int maxTouchCount);
    }

    public SplitRelativeLayout(Context context) {
        this(context, null);
    }

    public SplitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSplitSingleTap(positionAt(e));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null && (mDoubleClickBack || !mIsSingleWnd)) {
                    mListener.onSplitDoubleTap(!mIsSingleWnd, positionAt(e));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mListener != null) {
                    mListener.onSplitFling(velocityX < 0 ? 1 : -1, e2.getPointerCount());
                }
                return true;
            }
        });
    }

    private int positionAt(MotionEvent e) {
        if (mIsSingleWnd || mWndCount <= 1) {
            return mCurrentChn.length > 0 ? mCurrentChn[0] : 0;
        }
        int side = (int) Math.ceil(Math.sqrt(mWndCount));
        int col = (int) (e.getX() * side / Math.max(1, getWidth()));
        int row = (int) (e.getY() * side / Math.max(1, getHeight()));
        return Math.min(mWndCount - 1, row * side + col);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setSimpleGestureLs(OnSplitSimpleGestureListener listener) {
        mListener = listener;
    }

    /** The window count; with an extra (picture-in-picture) window the grid keeps that count. */
    public void setWndCount(int wndCount, boolean hasExtraWnd) {
        mWndCount = wndCount;
    }

    public void setCurrentChn(int[] channels) {
        mCurrentChn = channels;
    }

    public boolean isSingleWnd() {
        return mIsSingleWnd;
    }

    public void setmIsSingleWnd(boolean isSingleWnd) {
        mIsSingleWnd = isSingleWnd;
    }

    /** Whether a double tap on the single window goes back to the split view. */
    public void setDoubleClickBack(boolean doubleClickBack) {
        mDoubleClickBack = doubleClickBack;
    }
}
