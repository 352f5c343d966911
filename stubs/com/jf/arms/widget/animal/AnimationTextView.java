package com.jf.arms.widget.animal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a text button that
 * shrinks a little while pressed, when asked to.
 */
public class AnimationTextView extends AppCompatTextView {
    private boolean mClickButtonChange = true;

    public AnimationTextView(Context context) {
        this(context, null);
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickButtonChange(boolean change) {
        mClickButtonChange = change;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed && mClickButtonChange ? 0.95f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Enables the button and shows it dimmed while disabled. */
    public void setEnabledSelf(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
