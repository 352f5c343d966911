/*
 * Shows a rotating wake-up icon with no text while a low-power device is being woken. Every call
 * to setState clears the current animation and hides the view. Only IDR_AWAKEN shows the icon and
 * starts it spinning again, so every other State leaves the view hidden.
 */
package com.xm.device.idr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.xm.csee.R;

/** The wake-up wait of a low-power device in the device list: a turning icon, without text, while it wakes. */
public class IDRWeakWaitNoTxtView extends ImageView {

    public enum State {
        IDR_AWAKEN, IDR_WEAK_SUCCESS, IDR_WEAK_FAILURE, IDR_UN_WEAK_UP, IDR_SLEEP, IDR_OFF_LINE
    }

    public IDRWeakWaitNoTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.idr_wake_loading);
        // The view starts hidden until setState is given IDR_AWAKEN.
        setVisibility(GONE);
    }

    public void setState(State state) {
        // Stopping first means a repeated IDR_AWAKEN restarts the rotation instead of stacking
        // animations, and any other state ends hidden.
        stopAll();
        if (state == State.IDR_AWAKEN) {
            // Rotates from 0 to 360 degrees about the view's centre (0.5 of its own width and
            // height), one turn per 1000 ms, forever, at constant speed.
            RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(1000);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            setVisibility(VISIBLE);
            startAnimation(turn);
        }
    }

    /** Stops the animation and hides the view. */
    public void stopAll() {
        clearAnimation();
        setVisibility(GONE);
    }
}
