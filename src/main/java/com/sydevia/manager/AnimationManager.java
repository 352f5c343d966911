/*
 * Builds a rotation animation for a spinner-style effect: for ROTATE with counter-clockwise
 * direction it makes a one-shot 1.5 s decelerating turn and attaches a listener that, when it
 * ends, builds a fast endless clockwise spin. The result is kept only in the animation field;
 * addAnimation returns null on every path, and no call here starts either animation on a view.
 */
package com.sydevia.manager;

import android.graphics.Path;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationManager {

    public enum AnimationType {
        ROTATE
    }

    private Animation animation;

    public AnimationSet addAnimation(AnimationType type, Path.Direction direction) {

        if (type == AnimationType.ROTATE) {

            // 只处理逆时针旋转，顺时针旋转不做处理
            if (direction == Path.Direction.CCW) {
                // One full turn from 0 to -360 degrees in 1500 ms, played once; fill-after keeps
                // the view at its end angle.
                animation = new RotateAnimation(0.0f, -360.0f,
                        Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
                animation.setFillAfter(true);
                animation.setDuration(1500);
                animation.setRepeatCount(0);

                // 动画的转速控制（DecelerateInterpolator：动画持续变慢）
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Inside this callback the name animation refers to the callback
                        // parameter, which shadows the field; the 200 ms spin from 0 to 360
                        // repeats without end at constant speed.
                        animation = new RotateAnimation(0.0f, 360.0f,
                                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
                        animation.setFillAfter(false);
                        animation.setDuration(200);
                        animation.setRepeatCount(Animation.INFINITE);// 动画的重复次数
                        animation.setRepeatMode(Animation.INFINITE);

                        // 动画的转速控制（LinearInterpolator：动画保持匀速）
                        animation.setInterpolator(new LinearInterpolator());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
        return null;
    }

}
