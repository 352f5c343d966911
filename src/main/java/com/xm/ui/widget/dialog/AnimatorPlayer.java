/*
 * Replays the same animators as one group: each round builds a new AnimatorSet and listens to it,
 * and when the set ends the next round starts unless stop was called.
 */
package com.xm.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/** Plays a group of animators together, again and again until stopped. */
public class AnimatorPlayer extends AnimatorListenerAdapter {
    private final Animator[] animators;
    private boolean interrupted;

    public AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!interrupted) {
            play();
        }
    }

    public void play() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(this);
        set.start();
    }

    /**
     * Takes effect only when the running round ends; the current set plays on to its end.
     */
    public void stop() {
        interrupted = true;
    }
}
