/*
 * Keeps its own copy of the scroll listener so its touch handling can check the listener's type;
 * when it is an OnXScrollListener, every move event calls onXScrolling before the list scrolls.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/** A list whose scroll listener, if an OnXScrollListener, also hears each drag movement. */
public class DragListView extends ListView {
    private OnScrollListener mScrollListener;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
        super.setOnScrollListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fires on each move event, not only when the list actually moves, and the event still
        // goes to the list afterwards.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
        return super.onTouchEvent(ev);
    }

    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }
}
