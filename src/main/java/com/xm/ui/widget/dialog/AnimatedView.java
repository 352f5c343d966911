/*
 * Maps a fraction to a horizontal position over a target width: setXFactor places the view at
 * target times the factor, and getXFactor reads it back the same way.
 */
package com.xm.ui.widget.dialog;

import android.content.Context;
import android.view.View;

/** Spot of the SpotsDialog; its x factor (0 to 1) places it across the target width. */
public class AnimatedView extends View {
    private int target;

    public AnimatedView(Context context) {
        super(context);
    }

    /**
     * Set this before the factor, since positions are scaled by it; factor 0.5 with target 400
     * gives x 200.
     */
    public void setTarget(int target) {
        this.target = target;
    }

    public float getXFactor() {
        return getX() / target;
    }

    public void setXFactor(float xFactor) {
        setX(target * xFactor);
    }
}
