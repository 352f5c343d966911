/*
 * Gallery whose gestures can be switched off at run time. When canSlide is false, fling and scroll
 * callbacks return false without passing to the Gallery, so it does not move; when canTouch is
 * false every touch event is consumed and ignored. A listener given to setOnTouchListener is kept
 * here and called from onTouchEvent before the Gallery's own handling.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class FixedGallery extends Gallery {

    boolean canSlide = true;
    boolean canTouch = true;
    View.OnTouchListener mOnTouchListener;

    public FixedGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            return super.dispatchKeyEvent(event);
        }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if(canSlide) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if(canSlide) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the event, so neither the stored listener nor the Gallery sees it.
        if(!canTouch) {
            return true;
        }
        if(null != mOnTouchListener) {
            mOnTouchListener.onTouch(this, event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * The listener is not registered with View, so it only runs from onTouchEvent, and its return
     * value never stops the Gallery from handling the event.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        mOnTouchListener = l;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public boolean isCanTouch() {
        return this.canTouch;
    }

    public void setCanSlide(boolean enable) {
        this.canSlide = enable;
    }

    public boolean isCanSlide() {
        return canSlide;
    }

}
