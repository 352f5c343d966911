/*
 * Draws a grey filled shape centred in the view and sized to half its smaller dimension, and
 * redraws whenever changeShape steps to the next shape.
 */
package com.xm.ui.widget.rotateloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.xm.ui.widget.dialog.IAnimController;

/**
 * Loader that shows one of five shapes: a circle, then polygons of 3 to 6 sides; changeShape
 * moves on to the next.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int shape = IAnimController.SHAPE_ONE;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public int getShape() {
        return shape;
    }

    public void changeShape() {
        // Cycles from 1 to 5 and back: 4 becomes 5, and 5 becomes 1.
        shape = shape % IAnimController.SHAPE_FIVE + 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (shape == IAnimController.SHAPE_ONE) {
            canvas.drawCircle(cx, cy, r, paint);
            return;
        }
        // Shape 2 has 3 sides and shape 5 has 6.
        int sides = shape + 1;
        path.reset();
        for (int i = 0; i < sides; i++) {
            // The first vertex is at the top; because y grows downward, the rising angle places
            // the rest clockwise.
            double a = -Math.PI / 2 + 2 * Math.PI * i / sides;
            float x = cx + (float) (r * Math.cos(a)), y = cy + (float) (r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
