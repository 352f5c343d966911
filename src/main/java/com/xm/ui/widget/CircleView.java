/*
 * Draws three filled white dots in a horizontal row and animates a highlight that steps from dot
 * to dot. Measurement places the row so the first dot sits CIRCLE_GAP left of the horizontal
 * center, which puts the middle dot at the center. onDraw paints each dot with its radius from
 * circleCountArray and queues a delayed message. The handler then updates the radii and
 * invalidates, which leads to another draw. Detaching from the window removes any pending message.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;

public class CircleView extends View {
    private static final int CIRCLE_GAP = 30;
    private static final int CIRCLE_COUNT = 3;
    private static final int MIN_VIEW_WIDTH = 100;
    /**
     * Radii in pixels: the highlighted dot uses RADIUS_SEL and every other dot uses RADIUS_NOR.
     */
    private static final int RADIUS_SEL = 9;
    private static final int RADIUS_NOR = 7;
    private Paint mCirClePaint;
    private int mMeasureWidth;
    private int mMeasureHeight;
    private int mFirstCircleCx = 10;
    private int mCircleCy;
    private int[] circleCountArray;
    /**
     * Delay in milliseconds between highlight steps; a tick that is already queued keeps the delay
     * it was sent with.
     */
    private int frequence = 300;
    public void setFrequence(int frequence) {
        this.frequence = frequence;
    }

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMySelf();
    }

    // Advances the highlighted circle on each tick and redraws.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both indices are reduced modulo CIRCLE_COUNT, so with lastIndex 2 and currentIndex 3
            // dot 2 returns to normal and dot 0 is enlarged.
            circleCountArray[lastIndex % CIRCLE_COUNT] = RADIUS_NOR;
            circleCountArray[currentIndex % CIRCLE_COUNT] = RADIUS_SEL;
            invalidate();
            lastIndex = currentIndex;
            currentIndex++;
        }
    };
    /**
     * On the first tick both indices are 0, so dot 0 is reset and then immediately selected.
     */
    private int lastIndex = 0;
    private int currentIndex = 0;

    private Paint createCirclePaint() {
        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    private void initMySelf() {
        setMinimumWidth(MIN_VIEW_WIDTH);
        // All dots start at the normal radius until the first tick runs.
        circleCountArray = new int[CIRCLE_COUNT];
        for (int i = 0; i < circleCountArray.length; i++) {
            circleCountArray[i] = RADIUS_NOR;
        }
    }

    private void onMeasureView(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
        mMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With a width of 200 the first center is 70, so the dots sit at x = 70, 100 and 130.
        mFirstCircleCx = mMeasureWidth / 2 - CIRCLE_GAP;
        int my = MeasureSpec.getMode(heightMeasureSpec);
        int mx = MeasureSpec.getMode(widthMeasureSpec);
        // An exact height centers the row vertically; any other height mode reuses the first dot's
        // x as its y.
        if (my == MeasureSpec.EXACTLY) {
            mCircleCy = mMeasureHeight / 2;
        } else {
            mCircleCy = mFirstCircleCx;
        }
        Log.e("TTTTT",mMeasureWidth + " " + mMeasureHeight +  " " + mFirstCircleCx);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A reattached view restarts the animation on its next draw, because onDraw queues a tick
        // whenever none is pending.
        handler.removeMessages(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is created on the first draw and reused for every later draw.
        if (mCirClePaint == null) {
            mCirClePaint = createCirclePaint();
        }
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            canvas.drawCircle(mFirstCircleCx + i * CIRCLE_GAP,
                    mCircleCy,
                    circleCountArray[i],
                    mCirClePaint);
        }
        super.onDraw(canvas);
        // Each draw queues the next tick and each tick calls invalidate(), so this loop is what
        // keeps the animation running. Removing it stops the highlight from moving. A new tick is
        // only queued when none is already pending.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, frequence);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super records the default measured size, while onMeasureView only derives the dot
        // positions from the raw spec sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        onMeasureView(widthMeasureSpec, heightMeasureSpec);
    }
}
