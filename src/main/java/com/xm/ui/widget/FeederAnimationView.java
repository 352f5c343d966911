/*
 * Plays a feeding animation in which several drawables fly one after another from the centre of a
 * start view to the centre of an end view along a quadratic Bezier curve, scaling up and rotating
 * as they go. setAnimationPositionAndResource must run first: it creates one ImageView per
 * drawable resource and waits for both views to lay out before recording their window-centre
 * points. A control point is derived once both points are known. animate then starts the items
 * staggered by ANIMATION_DELAY, adding each ImageView to this layout for its run and removing it
 * afterwards, while isPlaying blocks a new run until the last item finishes.
 */
package com.xm.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xm.uilibrary.R;

import java.util.List;

/**
 * 喂食动画
 */
public class FeederAnimationView extends FrameLayout {

    // 默认替换图片大小
    private final static int DEFAULT_ICON_SIZE = 100;
    // 默认动画持续时间
    private final static int DEFAULT_DURATION = 1500;
    // 默认缩放动画持续时间
    private final static int DEFAULT_SCALE_DURATION = 300;
    /**
     * Gap between item starts, in milliseconds; with five images the last one starts 320 ms after
     * the first.
     */
    private final static long ANIMATION_DELAY = 80;
    int duration;// 动画持续时间
    int scaleDuration;// 缩放动画持续时间
    int imageSize;// 替换图片大小

    /**
     * Window y of the activity content area, subtracted in updateRunPosition; it stays 0 when the
     * context is not an Activity.
     */
    int topPix = 0;

    /**
     * Window coordinates of the start view's centre, set by its first global layout.
     */
    PointF startPoint;
    PointF bezierPoint;
    boolean isPlaying = false;
    PointF endPoint;

    /**
     * One view per drawable resource, reused on every run; each is attached only while its own
     * animation plays.
     */
    private ImageView[] imageViews;

    private void initView(List<Integer> list) {
        if (getContext() instanceof Activity) {
            View contentViewGroup = ((Activity) getContext()).findViewById(android.R.id.content);
            // Posted so the content view's window position is read after layout.
            post(() -> storeTopPix(contentViewGroup));
        }
        imageViews = new ImageView[list.size()];
        Drawable[] drawableList = new Drawable[list.size()];
        for (int i = 0; i < list.size(); i++) {
            drawableList[i] = ContextCompat.getDrawable(getContext(), list.get(i));
        }
        addImages(drawableList);
    }

    private void addImages(Drawable[] image) {
        for (int i = 0; i < image.length; i++) {
            // setX and setY later place the view through translation relative to this END-gravity
            // slot.
            FrameLayout.LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
            layoutParams.gravity = Gravity.END;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(image[i]);
            imageView.setLayoutParams(layoutParams);
            imageViews[i] = imageView;

        }
    }

    public void setAnimationPositionAndResource(View startView, View endView, List<Integer> list) {
        // Each listener removes itself after its first callback, so each point is recorded once.
        // Because either view may lay out first, both call bzPoint, and whichever finishes second
        // produces the control point.
        startView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int[] startLocation = new int[2];
                startView.getLocationInWindow(startLocation);
                int left = startLocation[0];
                int top = startLocation[1];
                startPoint = new PointF(left + (startView.getWidth() / 2f), top + (startView.getHeight() / 2f));

                bzPoint();
                startView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        endView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int[] endLocation = new int[2];
                endView.getLocationInWindow(endLocation);
                int right = endLocation[0];
                int bottom = endLocation[1];
                endPoint = new PointF(right + (endView.getWidth() / 2f), bottom + (endView.getHeight() / 2f));

                bzPoint();
                endView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Runs immediately, so the image views exist before either point is known.
        initView(list);
    }

    @SuppressWarnings("ConstantConditions")
    private void bzPoint() {
        if (startPoint == null || endPoint == null) {
            return;
        }

        // The control point is computed only once; a later call with new views updates start and
        // end but keeps the old curve shape.
        if (bezierPoint != null) {
            return;
        }

        PointF controlPoint = new PointF();
        // Example: start (100,800) and end (900,200) give x = -400 + 900 - 200 = 300 and y = -300
        // + 800 - 200 = 300, so the control point is (300,300).
        controlPoint.set((startPoint.x - endPoint.x) / 2f + endPoint.x - 200f, (endPoint.y - startPoint.y) / 2f + startPoint.y - 200f);
        bezierPoint = controlPoint;
    }

    public void animate(final FeederAnimationListener listener) {
        // Thrown when animate is called before both layouts have run or before any images were set
        // up.
        if (startPoint == null || endPoint == null || imageViews == null) {
            throw new RuntimeException("call setAnimationPosition after setContentView or initView...");
        }

        // A call made while items are still flying is ignored, without invoking the listener.
        if (isPlaying) {
            return;
        }

        isPlaying = true;
        for (int i = 0; i < imageViews.length; i++) {
            final int finalI = i;
            // Item i starts after i times ANIMATION_DELAY.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startItemAnimation(finalI, listener);
                }
            }, ANIMATION_DELAY * i);
        }
    }

    public void startItemAnimation(int index, final FeederAnimationListener listener) {
        final ImageView imageView = imageViews[index];
        start(imageView, index, listener);
    }

    //动画
    private void start(final ImageView imageView, final int i, final FeederAnimationListener animationListener) {
        // Centres the image on the start point before it is attached, so the first frame does not
        // flash at the END-gravity slot.
        imageView.setX(startPoint.x - (imageSize / 2f));
        imageView.setY(startPoint.y - (imageSize / 2f));
        addView(imageView);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(getRunAnimatorSet(imageView), getInitAnimationSet(imageView, i));
        set.setTarget(imageView);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Only item 0 reports the start. Each item lasts as long as its longest child, the
                // run animation of duration ms when that exceeds scaleDuration, so the highest
                // index, started last, ends last and reports the end.
                if (i == 0 && animationListener != null) {
                    animationListener.onAnimatorStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(imageView);
                if (i == imageViews.length - 1) {
                    isPlaying = false;
                    if (animationListener != null)
                        animationListener.onAnimatorEnd();
                }
            }
        });
        set.start();
    }

    /**
     * 设置缩放和旋转动画.
     *
     * @return the anim set
     */
    private AnimatorSet getInitAnimationSet(ImageView imageView, int i) {
        // Grows from 40% through 80% to full size within scaleDuration.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", .4f, .8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", .4f, .8f, 1f);
        scaleX.setDuration(scaleDuration);
        scaleY.setDuration(scaleDuration);

        ObjectAnimator rotate;
        // Odd items wobble one extra time in 200 ms less; both variants finish rotated to -90
        // degrees.
        if (i % 2 == 1) {
            rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0, 0, 0, -45, 0, -45, 0, -45, -90);
        } else {
            rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0, 0, 0, -45, 0, -45, -90);
        }
        rotate.setDuration(i % 2 == 1 ? duration - 200 : duration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, rotate);
        return animatorSet;
    }

    /**
     * 沿贝塞尔曲线从起点移动到终点
     *
     * @return 运行动画
     */
    private AnimatorSet getRunAnimatorSet(ImageView imageView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(bezierPoint), startPoint, endPoint);
        // A cubic timing curve through (0.1,0.2) and (0.5,1) that moves fast at first and slows
        // near the end.
        TimeInterpolator timeInterpolator = new PathInterpolator(0.1f, .2f, 0.5f, 1);
        valueAnimator.setInterpolator(timeInterpolator);
        valueAnimator.addUpdateListener(animation -> updateRunPosition(imageView, animation));
        animatorSet.play(valueAnimator);
        animatorSet.setDuration(duration);
        return animatorSet;
    }


    /**
     * Subtracts half the icon size to centre it on the curve point, and topPix to turn window y
     * into this layout's content-area y.
     */
    public void updateRunPosition(ImageView imageView, ValueAnimator valueAnimator) {
        // 窗口坐标减去内容区域顶部偏移
        PointF pointF = (PointF) valueAnimator.getAnimatedValue();
        imageView.setX(pointF.x - (imageSize / 2f));
        imageView.setY(pointF.y - (imageSize / 2f) - topPix);
    }

    public void storeTopPix(View rootView) {
        int[] loc = new int[2];
        rootView.getLocationInWindow(loc);
        topPix = loc[1];
    }

    /**
     * onAnimatorStart fires when item 0 begins; onAnimatorEnd fires once the last item has been
     * removed.
     */
    public interface FeederAnimationListener {
        // 开始
        void onAnimatorStart();

        // 结束
        void onAnimatorEnd();
    }

    /**
     * Computes the quadratic Bezier (1-t)^2*P0 + 2t(1-t)*P1 + t^2*P2 with the fixed control point;
     * at t=0.5 with the example points x = 25 + 150 + 225 = 400.
     */
    public static class BezierEvaluator implements TypeEvaluator<PointF> {

        private final PointF point1;

        public BezierEvaluator(PointF point) {
            point1 = point;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // A new PointF is returned for every fraction, so stored values are not overwritten by
            // later frames.
            PointF point = new PointF();
            point.x = startValue.x * (1 - fraction) * (1 - fraction) + 2 * point1.x * fraction * (1
                    - fraction) + endValue.x * fraction * fraction;
            point.y = startValue.y * (1 - fraction) * (1 - fraction) + 2 * point1.y * fraction * (1
                    - fraction) + endValue.y * fraction * fraction;
            return point;
        }
    }

    public FeederAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public FeederAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeederAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FeederAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeederAnimationView, defStyleAttr, defStyleRes);
        duration = typedArray.getInt(R.styleable.FeederAnimationView_duration, DEFAULT_DURATION);
        // The fallback of 100 is taken as raw pixels, not dp.
        imageSize = typedArray.getDimensionPixelSize(R.styleable.FeederAnimationView_iconSize, DEFAULT_ICON_SIZE);
        scaleDuration = typedArray.getInt(R.styleable.FeederAnimationView_scaleDuration, DEFAULT_SCALE_DURATION);
        typedArray.recycle();
    }
}
