/*
 * Measures the vertical distance between a finger's down and up to start a refresh or a load. Each
 * start sets a busy flag, so repeated pulls do nothing until stopRefresh or stopLoadMore clears
 * it; refresh and load are tracked separately.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end
 * (each only when enabled); the listener is told, and the owner ends it with stopRefresh or
 * stopLoadMore. It adds no header or footer rows: item positions are the adapter's.
 */
public class MyListView extends ListView {
    /**
     * Raw pixels, not dp, so the pull needed varies with screen density.
     */
    private static final int PULL_DISTANCE = 120;
    private IXListViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * -1 marks that no down event was seen, which makes the release count as no pull.
     */
    private float mDownY = -1;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public boolean isRefresh() {
        return mRefreshing;
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Positive dy is a pull down: a finger moving from y 100 to 250 gives 150, which
                // is over 120, so a refresh starts if the list is at its top.
                float dy = mDownY < 0 ? 0 : ev.getY() - mDownY;
                mDownY = -1;
                if (dy > PULL_DISTANCE && isAtTop()) {
                    startRefresh();
                } else if (dy < -PULL_DISTANCE && isAtEnd()) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // An empty list counts as at the top; otherwise the first row's top is compared with 0.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    private boolean isAtEnd() {
        // With no rows the last position is -1 and count minus one is also -1, so an empty list is
        // at its end too.
        return getLastVisiblePosition() >= getCount() - 1;
    }

    private void startRefresh() {
        if (mPullRefreshEnable && !mRefreshing && mListener != null) {
            mRefreshing = true;
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mPullLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
