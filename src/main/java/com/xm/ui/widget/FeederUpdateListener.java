/*
 * Forwards each update of a ValueAnimator, together with the stored ImageView, to
 * updateRunPosition on the stored FeederAnimationView. The forwarding happens once this object is
 * registered as the animator's update listener.
 */
package com.xm.ui.widget;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.widget.ImageView;

public final class FeederUpdateListener implements AnimatorUpdateListener {
    public final FeederAnimationView feederAnimationView;
    public final ImageView imageView;

    public FeederUpdateListener(FeederAnimationView feederAnimationView, ImageView imageView) {
        this.feederAnimationView = feederAnimationView;
        this.imageView = imageView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.feederAnimationView.updateRunPosition(this.imageView, valueAnimator);
    }
}
