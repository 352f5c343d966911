/*
 * Shows a playback guide overlay by adding an inflated full-screen view straight into the
 * Activity's DecorView rather than through the PopupWindow display calls. The constructor inflates
 * the view and places its two images from the location array, showHover attaches it, and a tap
 * anywhere on it calls dimissHover to detach it. showHover must not be called again while the view
 * is attached, because Android refuses to add a view that already has a parent.
 */
package com.sydevia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.xm.csee.R;

/**
 * 回放引导页，覆盖在 Activity 的 DecorView 上，点击后移除
 */

public class PlayBackGuideHover extends PopupWindow {

    private LayoutInflater mInflater;
    private Activity mActivity;
    private Context mContext;
    private View mGuidePageView;
    private FrameLayout mainView;
    private float[] location;
    public PlayBackGuideHover(Activity mActivity, float[] location){
        this.mContext = mActivity.getApplicationContext();
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mContext);
        this.location = location;
        initHover();
    }

    /**
     * 初始化
     */
    private void initHover() {
        // The cast works because the DecorView is a FrameLayout subclass.
        mainView = (FrameLayout) mActivity.getWindow().getDecorView();
        // With a null root the layout's own root params are dropped, which is why MATCH_PARENT
        // params are set below.
        mGuidePageView = mInflater.inflate(R.layout.playback_guide_page, null);
        ImageView mIView = mGuidePageView.findViewById(R.id.playback_guide1);
        // location needs at least three entries: [0] is the x margin, [1] the y margin and [2] a
        // unit subtracted three times, so {100, 500, 40} puts this image's top at 500 - 120 = 380.
        // The cast needs the images to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mIView.getLayoutParams();
        params1.setMargins((int) location[0], (int)(location[1]-location[2]*3), 0, 0);
        mIView.setLayoutParams(params1);
        ImageView mLineIV = mGuidePageView.findViewById(R.id.playback_guide2);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mLineIV.getLayoutParams();
        params2.setMargins((int) location[0], (int)(location[1]), 0, 0);
        mLineIV.setLayoutParams(params2);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        mGuidePageView.setLayoutParams(params);
        // The listener covers the whole full-screen overlay, so any tap removes it.
        mGuidePageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissHover();
            }
        });

    }

    /**
     * 取消Hover
     */
    public void dimissHover() {
        mainView.removeView(mGuidePageView);
    }

    /**
     * 展示Hover
     */
    public void showHover() {
        mainView.addView(mGuidePageView);
    }
}
