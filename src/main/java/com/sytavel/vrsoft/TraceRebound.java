/*
 * Animates a value from begin to end, back a fifth of the way, then to end again. It records the
 * current value for callers that poll getValue and isFinish instead of taking callbacks. The
 * animation starts in the constructor, so polling reflects progress from construction on, and
 * getValue returns begin until the first frame.
 */
package com.sytavel.vrsoft;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class TraceRebound {
    private double mCurrValue = 0;
    private ValueAnimator mAnimator = null;
    private boolean mFinished = false;

    public TraceRebound(double begin, double end, int duration) {
        mCurrValue = begin;
        float value = (float) begin;
        // The dip lies a fifth of the span short of end. For begin 0 and end 100 it is 80, giving
        // keyframes 0, 100, 80, 100, each spanning a third of the interpolated fraction.
        float end_range = (float) (end - (end - begin) / 5.0);
        mAnimator = ValueAnimator.ofFloat(value, (float) end, end_range, (float) end);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mCurrValue = value;
            }
        });

        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set when the animator ends, which Android also reports after a cancel; getValue
                // keeps the last animated value afterwards.
                mFinished = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        mAnimator.start();
    }

    public double getValue() {
        return mCurrValue;
    }

    public boolean isFinish() {
        return mFinished;
    }
}
