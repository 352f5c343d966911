package com.jf.arms.widget.radar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a ring that empties
 * over the seconds left of a countdown.
 */
public class CircleCountdownView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private int mSecondsLeft;
    private ValueAnimator mAnimator;

    public CircleCountdownView(Context context) {
        this(context, null);
    }

    public CircleCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.WHITE);
    }

    /** The countdown: seconds already gone out of the whole. */
    public void setCountdownTime(int elapsedSeconds, int totalSeconds) {
        mSecondsLeft = Math.max(0, totalSeconds - elapsedSeconds);
    }

    /** The part of the ring left, 0 to 1. */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void startCountdown() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, 0f).setDuration(mSecondsLeft * 1000L);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> setProgress((float) a.getAnimatedValue()));
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(3, 3, getWidth() - 3, getHeight() - 3);
        canvas.drawArc(mRect, -90, 360 * mProgress, false, mPaint);
    }
}
