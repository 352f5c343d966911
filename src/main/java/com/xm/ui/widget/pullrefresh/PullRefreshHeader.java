/*
 * A pull-to-refresh header that drives an animated loading logo. Callers report a state and the
 * pull progress through setState. The logo's background step follows the progress on every call,
 * while its animation starts on entering the refreshing state and stops on finish. initViewState
 * stops the animation and returns to the arrows-down state.
 */
package com.xm.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xm.ui.widget.icseelogoview.ICSeeLogoView;

import demo.xm.com.libxmfunsdk.R;

public class PullRefreshHeader extends LinearLayout {
    public final static int STATE_ARROWS_TO_DOWN = 3;
    /* 滑动结束 */
    public final static int ACTION_FINISH = 1;
    public final static int STATE_ARROWS_TO_TOP = 2;
    // 正在刷新
    public final static int STATE_FRESHING = 4;

    private LinearLayout mContainer;
    private ICSeeLogoView mLoadingView;
    /**
     * Starts as STATE_ARROWS_TO_DOWN, so a first setState with that value only updates the
     * progress step.
     */
    private int mState = STATE_ARROWS_TO_DOWN;
    private boolean isFreshing = false;

    /**
     * Kept so that a size set before inflation can be applied again in onFinishInflate; zero or
     * less means none is applied.
     */
    private int icseeLoadingSize;

    public PullRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout to this header and returns the
        // header itself.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.funsdk_view_pullrefresh_header, this);
        mLoadingView = (ICSeeLogoView) mContainer.findViewById(R.id.loading_icsee);
    }

    public int getState() {
        return mState;
    }

    public void initViewState() {
        mLoadingView.stopAnimation();
        isFreshing = false;
        mState = STATE_ARROWS_TO_DOWN;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (icseeLoadingSize > 0)
            setLoadingViewSize(icseeLoadingSize);
    }

    public void setLoadingViewSize(int size) {
        icseeLoadingSize = size;
        if (mLoadingView != null) {
            ViewGroup.LayoutParams params = mLoadingView.getLayoutParams();
            // Without layout params only a layout request is made, and the size is not applied to
            // the logo.
            if (params != null) {
                params.width = icseeLoadingSize;
                params.height = icseeLoadingSize;
            }
            mLoadingView.requestLayout();
        }
    }

    public void setState(int state, float pullProgress) {
        System.out.println("pullProgress:" +pullProgress);
        mLoadingView.setBackgroundStep(pullProgress);
        // A repeated state returns here, so the animation starts or stops only on a change; the
        // progress is still forwarded above.
        if (mState == state) {
            return;
        }
        // The two arrow states change no animation; only mState is updated.
        switch (state) {
            case ACTION_FINISH:
                isFreshing = false;
                mLoadingView.stopAnimation();
                break;
            case STATE_FRESHING:
                isFreshing = true;
                mLoadingView.startAnimation();
                break;
        }
        mState = state;
    }

}
