/*
 * Holds list-wide swipe settings for its rows. On every down it closes the menu of each other
 * attached row, so only the touched row can stay open. Rows get the direction when they attach;
 * the interpolators are only stored and returned here.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of SwipeMenuLayout rows: it holds the rows' swipe direction (1 menus on the right,
 * -1 on the left) and animations, and closes an open menu when another row is touched.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private Interpolator mOpenInterpolator;
    private Interpolator mCloseInterpolator;
    /**
     * A row receives this value only when it attaches, so a later change reaches rows attached
     * afterwards and not the ones already showing.
     */
    private int mSwipeDirection = 1;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Interpolator getOpenInterpolator() {
        return mOpenInterpolator;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        mOpenInterpolator = interpolator;
    }

    public Interpolator getCloseInterpolator() {
        return mCloseInterpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseInterpolator = interpolator;
    }

    public void setSwipeDirection(int direction) {
        mSwipeDirection = direction;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (child instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) child).setSwipeDirection(mSwipeDirection);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // findChildViewUnder gives null when the down lands between rows or below them, and
            // then every open row is closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only rows that are really open start a close, so already closed rows don't get a
                // needless animation.
                if (child != touched && child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isMenuOpen()) {
                    ((SwipeMenuLayout) child).smoothCloseMenu();
                }
            }
        }
        // The down is still passed on unchanged, so closing other menus never consumes the touch.
        return super.onInterceptTouchEvent(e);
    }
}
