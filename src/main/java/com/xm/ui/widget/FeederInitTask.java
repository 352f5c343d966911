/*
 * Runnable that, when run, hands the stored view to storeTopPix on the stored FeederAnimationView,
 * so that call can be deferred by posting it.
 */
package com.xm.ui.widget;

import android.view.View;

// 执行 initView 中延后处理的任务
public final class FeederInitTask implements Runnable {
    public final FeederAnimationView feederAnimationView;
    public final View view;

    public FeederInitTask(FeederAnimationView feederAnimationView, View view) {
        this.feederAnimationView = feederAnimationView;
        this.view = view;
    }

    @Override
    public final void run() {
        this.feederAnimationView.storeTopPix(this.view);
    }
}
