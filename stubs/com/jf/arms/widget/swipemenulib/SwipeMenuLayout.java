package com.jf.arms.widget.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.controls.swipemenu.SwipeMenuStateListener;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a list row whose
 * first child (the content) slides left to show the menu children behind it.
 */
public class SwipeMenuLayout extends FrameLayout {
    private boolean mSwipeEnable = true;
    private float mDownX;
    private SwipeMenuStateListener mStateListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    public void setSwipeMenuStateListener(SwipeMenuStateListener listener) {
        mStateListener = listener;
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    private View content() {
        return getChildAt(0);
    }

    public void smoothExpand() {
        content().animate().translationX(-menuWidth()).start();
        if (mStateListener != null) {
            mStateListener.menuIsOpen(false);
        }
    }

    public void smoothClose() {
        content().animate().translationX(0).start();
    }

    public void quickClose() {
        content().setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return mSwipeEnable && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mDownX - ev.getX() > menuWidth() / 2f) {
                smoothExpand();
            } else {
                smoothClose();
            }
        }
        return true;
    }
}
