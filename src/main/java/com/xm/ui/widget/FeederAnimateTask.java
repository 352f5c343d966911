/*
 * Runnable that, when run, calls startItemAnimation on the stored FeederAnimationView with the
 * stored value and listener, so the call can be posted to a queue and run later.
 */
package com.xm.ui.widget;

// 执行动画的任务
public final class FeederAnimateTask implements Runnable {
    public final FeederAnimationView feederAnimationView;
    /**
     * Passed unchanged as the first argument of startItemAnimation.
     */
    public final int value;
    public final FeederAnimationView.FeederAnimationListener feederAnimationListener;

    public FeederAnimateTask(FeederAnimationView feederAnimationView, int value, FeederAnimationView.FeederAnimationListener feederAnimationListener) {
        this.feederAnimationView = feederAnimationView;
        this.value = value;
        this.feederAnimationListener = feederAnimationListener;
    }

    @Override
    public final void run() {
        this.feederAnimationView.startItemAnimation(this.value, this.feederAnimationListener);
    }
}
