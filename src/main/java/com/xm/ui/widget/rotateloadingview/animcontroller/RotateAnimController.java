/*
 * Runs a looping loading animation on a LoadingView. Each step plays a short translation tween
 * chosen by the view's current shape, and when the step ends it asks the view to change shape and
 * starts the next step. createAnim must be called first to bind the view. startAnim posts the
 * first step and sets the running flag, and stopAnim clears the flag and removes pending posts.
 * Each step checks the flag under a lock on the runnable, so a stop takes effect when the current
 * step ends rather than cancelling it.
 */
package com.xm.ui.widget.rotateloadingview.animcontroller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.xm.ui.widget.dialog.IAnimController;
import com.xm.ui.widget.rotateloadingview.LoadingView;

public class RotateAnimController implements IAnimController<LoadingView> {
    /**
     * Length of each step in milliseconds, applied to both the tween and its set.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Translation offset for each tween, in pixels because the translation properties are pixel
     * values.
     */
    private static float mDistance = 1;
    private AnimatorSet mAnimatorSet = null;
    LoadingView mLoadingView;
    /**
     * Guarded by the rotateRunnable monitor and read at the start of every step to decide whether
     * the loop continues.
     */
    boolean isAnimRunning = false;

    @Override
    public void createAnim(LoadingView loadingView) {
        mLoadingView = loadingView;
    }

    @Override
    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void startAnim() {
        synchronized (rotateRunnable) {
            if (mLoadingView != null) {
                // Removing any pending post first stops repeated startAnim calls from queuing more
                // than one first step.
                mLoadingView.removeCallbacks(rotateRunnable);
                // A step still playing carries the loop on through its end callback once the flag is set.
                if (mAnimatorSet == null || !mAnimatorSet.isStarted()) {
                    mLoadingView.post(rotateRunnable);
                }
                isAnimRunning = true;
            }
        }
    }

    @Override
    public void stopAnim() {
        synchronized (rotateRunnable) {
            if (mLoadingView != null) {
                // Only queued posts are removed; a step already playing runs to its end, and its
                // callback then finds the flag false and stops.
                mLoadingView.removeCallbacks(rotateRunnable);
            }
            isAnimRunning = false;
        }
    }

    /**
     * Posted to the view's message queue and also used as the lock for isAnimRunning.
     */
    Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            startRotate();
        }
    };

    private void startRotate() {

        // Only the flag check is locked; the tween is built and started outside the lock.
        synchronized (rotateRunnable) {
            if (!isAnimRunning) {
                return;
            }
        }

        ObjectAnimator objectAnimator = new ObjectAnimator().setDuration(ANIMATION_DURATION);
        // Each shape gets its own axis and direction, e.g. SHAPE_TWO slides X from mDistance back
        // to 0 while SHAPE_FOUR and SHAPE_FIVE slide X from 0 to mDistance.
        switch (mLoadingView.getShape()) {
            case SHAPE_ONE: {
                objectAnimator = ObjectAnimator.ofFloat(mLoadingView, "translationY", 0, mDistance);
            }
            break;
            case SHAPE_TWO: {
                objectAnimator = ObjectAnimator.ofFloat(mLoadingView, "translationX", mDistance, 0);
            }
            break;
            case SHAPE_THREE: {
                objectAnimator = ObjectAnimator.ofFloat(mLoadingView, "translationY", mDistance, 0);
            }
            break;
            case SHAPE_FOUR: {
                objectAnimator = ObjectAnimator.ofFloat(mLoadingView, "translationX", 0, mDistance);
            }
            break;
            case SHAPE_FIVE: {
                objectAnimator = ObjectAnimator.ofFloat(mLoadingView, "translationX", 0, mDistance);
            }
            break;
        }
        objectAnimator.setDuration(ANIMATION_DURATION);
        AnimatorSet animatorSet = new AnimatorSet().setDuration(ANIMATION_DURATION);
        animatorSet.play(objectAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Advance to the next shape and keep looping while running
                mLoadingView.changeShape();
                startRotate();
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Kept so startAnim can tell whether a step is still playing.
        mAnimatorSet = animatorSet;
        animatorSet.start();
    }

}
