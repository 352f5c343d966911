/*
 * Shows a white triangle near one edge or corner of the view for a second after each setDirection
 * call. Each Direction holds a unit step in x and y, from which onDraw places and aims the arrow.
 * A new call cancels the pending hide and restarts the second, and mHide clears the direction so
 * onDraw draws nothing.
 */
package com.sydevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Over the live picture, shows for a moment an arrow at the edge toward which the camera turns.
 * The direction names are also the PTZ command names.
 */
public class ArrowView extends View {
    private static final long SHOW_TIME = 1000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Direction mDirection;
    private final Runnable mHide = () -> {
        mDirection = null;
        invalidate();
    };

    public enum Direction {
        /**
         * dy is in screen coordinates, so -1 points up.
         */
        DirectionUp(0, -1), DirectionDown(0, 1), DirectionLeft(-1, 0), DirectionRight(1, 0),
        DirectionLeftUp(-1, -1), DirectionLeftDown(-1, 1), DirectionRightUp(1, -1), DirectionRightDown(1, 1);

        final int dx;
        final int dy;

        Direction(int dx, int dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(200);
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_TIME);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDirection == null) {
            return;
        }
        float size = Math.min(getWidth(), getHeight()) / 10f;
        // The centre sits one arrow size in from the edge on each axis the direction moves along:
        // DirectionRight at width 400 and height 200 gives size 20 and centre (380, 100).
        float cx = getWidth() / 2f + mDirection.dx * (getWidth() / 2f - size);
        float cy = getHeight() / 2f + mDirection.dy * (getHeight() / 2f - size);
        double angle = Math.atan2(mDirection.dy, mDirection.dx);
        mPath.reset();
        // The tip points along the direction and the back corners lie 2.5 radians to either side,
        // so the tip for DirectionRight touches the right edge at x 400.
        mPath.moveTo(cx + (float) Math.cos(angle) * size, cy + (float) Math.sin(angle) * size);
        mPath.lineTo(cx + (float) Math.cos(angle + 2.5) * size, cy + (float) Math.sin(angle + 2.5) * size);
        mPath.lineTo(cx + (float) Math.cos(angle - 2.5) * size, cy + (float) Math.sin(angle - 2.5) * size);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
