/*
 * Draws, inside a circle sized to the view's shorter side, a light grey disc and then a blue body
 * whose upper edge is a sine wave set at the level's height. startWaveAnim loops a phase from 0 to
 * 2π every two seconds, and each step redraws, which slides the wave sideways. Detaching from the
 * window cancels that loop.
 */
package com.sydevia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A round gauge filled with moving water up to a level (0 empty, 1 full), e.g. storage used. */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLevel;
    /**
     * Phase in radians, 0 to 2π, that onDraw adds inside the sine.
     */
    private float mShift;
    private ValueAnimator mAnimator;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWaveAnim(float level) {
        // Kept in 0..1; for example, 1.3 becomes 1 and -0.2 becomes 0.
        mLevel = Math.max(0, Math.min(1, level));
        invalidate();
    }

    public void startWaveAnim() {
        // Cancelling first leaves only one animator invalidating the view when the method is
        // called again.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mShift = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.save();
        mPath.reset();
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(mPath);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);
        // The water top rises from the circle's bottom by size times level. Example: a 300 px view
        // at level 0.4 puts it 120 px above the bottom, at cy + 30.
        float waterTop = cy + radius - size * mLevel;
        // The wave height is one thirtieth of the size, which is 10 px in a 300 px view.
        float amplitude = size / 30f;
        mPath.reset();
        mPath.moveTo(cx - radius, cy + radius);
        // The curve is sampled every 4 px. One full wave spans size pixels, so each loop of the
        // phase moves the wave by one wavelength.
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            mPath.lineTo(x, waterTop + amplitude * (float) Math.sin(2 * Math.PI * x / size + mShift));
        }
        // Going down to the bottom right corner and closing back to the start fills everything
        // under the wave; the earlier clip trims it to the circle.
        mPath.lineTo(cx + radius, cy + radius);
        mPath.close();
        mPaint.setColor(0xff3cb4fa);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}
