/*
 * Runs a decelerating ValueAnimator from begin to end and relays it to the base listener: each
 * frame's value goes through updateValue, and the end callback calls finish. hasStarted and cancel
 * act on the animator made by the latest start call, and both do nothing before any start.
 */
package com.sytavel.vrsoft;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public class GrandAnimationDecelerate extends GrandAnimation {
    private ValueAnimator mAnimator = null;

    public GrandAnimationDecelerate(GrandAnimation.GrandAnimationListener listener) {
        super(listener);
    }

    @Override
    public void start(double begin, double end, int duration) {
        // The double bounds are narrowed to float, and each start builds a new animator that
        // replaces the reference from an earlier call.
        mAnimator = ValueAnimator.ofFloat((float) begin, (float) end);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                updateValue(value);
            }
        });

        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // Android's cancel delivers onAnimationEnd after onAnimationCancel, so a cancelled run
            // still reports finish.
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean hasStarted() {
        // Before the first start there is no animator, so this reports false.
        if (mAnimator != null) {
            return mAnimator.isStarted();
        }
        return false;
    }

    @Override
    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

}
