/*
 * Turns a sideways drag on the row into this layout's own scrollX, which slides the content and
 * the second child together. The second child sits just outside the bounds until the scroll brings
 * it in. Interception claims the gesture once the finger passes the touch slop. onTouchEvent then
 * keeps scrollX between 0 and the menu width on the side mDirection picks. A release hands the
 * rest of the way to one of two OverScrollers, which computeScroll steps frame by frame.
 * mDirection is read by layout, dragging and opening, so its sign must match all three.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A list row whose first child is the content and whose second child is a menu hidden beside it.
 * Swiping the row sideways reveals the menu (direction 1: the menu is on the right and a swipe to
 * the left opens it; -1 the other way); on release it opens fully past half its width, else it
 * closes, animated with the open and close interpolators.
 */
public class SwipeMenuLayout extends FrameLayout {
    /**
     * Pixels a finger must move from mDownX before the move counts as a drag, scaled for the
     * display's density.
     */
    private final int mTouchSlop;
    private OverScroller mOpenScroller;
    private OverScroller mCloseScroller;
    /**
     * Points at mOpenScroller or mCloseScroller, whichever animation ran last; it is null until
     * the first open or close, which is why computeScroll checks it.
     */
    private OverScroller mScroller;
    private boolean mSwipeEnable = true;
    /**
     * 1 lays the menu past the right edge and keeps scrollX in 0..width; -1 lays it left of 0 and
     * keeps scrollX in -width..0.
     */
    private int mDirection = 1;
    private float mDownX;
    private float mLastX;
    /**
     * Set once the gesture passes the slop; later moves then scroll without testing the slop
     * again, and the up event uses it to decide whether to settle the menu.
     */
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mOpenScroller = new OverScroller(context);
        mCloseScroller = new OverScroller(context);
    }

    /**
     * Only the next open uses the new scroller; an animation already running goes on with the old
     * one, which mScroller still references.
     */
    public void setOpenInterpolator(Interpolator interpolator) {
        mOpenScroller = new OverScroller(getContext(), interpolator);
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseScroller = new OverScroller(getContext(), interpolator);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getWidth();
    }

    /**
     * Any non-zero scroll counts as open, including a menu that is only partly dragged or still
     * closing.
     */
    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu != null) {
            int width = menu.getMeasuredWidth();
            // For direction 1 the menu's left edge is at this layout's width, otherwise its right
            // edge is at 0. It uses the measured size and is pinned to the top, so scrolling by
            // its width shows exactly all of it.
            int x = mDirection == 1 ? right - left : -width;
            menu.layout(x, 0, x + width, menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || getMenuView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            // Returning true takes the rest of the gesture from the child views, and the parent
            // and its ancestors are told not to intercept it any more.
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || getMenuView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // FrameLayout also sees the down, and returning true makes sure the moves and the
                // up of this gesture arrive here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // mLastX minus the new x reverses the finger's step, because scrollX grows as
                    // the content moves left. Example: direction 1, a 200 px menu, scrollX 150,
                    // and a finger moving 80 px left give x 230, which is clamped to 200; for
                    // direction -1 the clamp range is -200..0.
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    int max = getMenuWidth();
                    scrollTo(mDirection == 1 ? Math.max(0, Math.min(max, x)) : Math.min(0, Math.max(-max, x)), 0);
                }
                // This runs even before the slop is passed, so the first scroll step is measured
                // from the previous event and not from the down point.
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Example: with a 200 px menu, a release at scrollX 101 opens it and one at
                    // 100 closes it; for an odd width, the integer division rounds half down.
                    if (Math.abs(getScrollX()) > getMenuWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                // A release that never became a drag falls through to FrameLayout, so taps keep
                // their normal handling.
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void smoothOpenMenu() {
        mScroller = mOpenScroller;
        // The distance runs from the current scroll to the full width on the swipe side, so
        // opening after a half drag covers only the rest. No duration is passed, so OverScroller's
        // default applies.
        mScroller.startScroll(getScrollX(), 0, mDirection * getMenuWidth() - getScrollX(), 0);
        invalidate();
    }

    public void smoothCloseMenu() {
        mScroller = mCloseScroller;
        // Returns to 0 from wherever the drag or an earlier animation left the scroll.
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The draw pass calls this after each invalidate. Invalidating again while
        // computeScrollOffset returns true is what keeps the animation running until it ends.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
