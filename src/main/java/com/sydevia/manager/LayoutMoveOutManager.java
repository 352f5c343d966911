/*
 * Moves a view up by its height to hide it and back to its resting place to show it, over 300 ms;
 * each finished slide tells the optional listener which way it went.
 */
package com.sydevia.manager;

import android.view.View;

/**
 * Slides a layout up out of sight (hideVertical) and back down (showVertical); when a slide ends
 * the listener is told which way it went.
 */
public class LayoutMoveOutManager {
    private static final long DURATION = 300;
    private final View mView;
    private int mHeight;
    private OnLayoutMoveOutListener mListener;

    public LayoutMoveOutManager(View view) {
        mView = view;
    }

    public void setOnLayoutMoveOutListener(OnLayoutMoveOutListener listener) {
        mListener = listener;
    }

    /** The size of the layout once measured; the slide moves it by its height. */
    public void setViewWidthHeight(int width, int height) {
        mHeight = height;
    }

    public void hideVertical() {
        move(true);
    }

    public void showVertical() {
        move(false);
    }

    private void move(boolean up) {
        // A height of 0 or less (never set) falls back to the view's laid-out height, which is
        // also 0 before layout, so a hide then moves nothing.
        int height = mHeight > 0 ? mHeight : mView.getHeight();
        // Showing targets translation 0 rather than +height, so it restores the resting position
        // wherever the view currently sits.
        mView.animate().translationY(up ? -height : 0).setDuration(DURATION).withEndAction(() -> {
            if (mListener != null) {
                mListener.onEndMove(up);
            }
        }).start();
    }

    public interface OnLayoutMoveOutListener {
        void onEndMove(boolean isUp);
    }
}
