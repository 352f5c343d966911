/*
 * Maps 0 to 0, 0.5 to 0.5 and 1 to 1 by a cubic whose slope is zero at the middle; for example, an
 * input of 0.25 gives 0.4375.
 */
package com.xm.ui.widget.dialog;

import android.view.animation.Interpolator;

/** Fast at both ends and slow in the middle, so the spots bunch up at the centre. */
public class HesitateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float x = input - 0.5f;
        return 0.5f + 4 * x * x * x;
    }
}
