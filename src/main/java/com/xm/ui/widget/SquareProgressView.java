/*
 * Draws a progress line along a square border. Each draw rebuilds a closed path, inset by half the
 * stroke width, that starts at the top centre and runs clockwise; it then measures the path and
 * strokes the first progress percent of its length. Every setter stores its value and invalidates,
 * so all drawing happens in onDraw from the current fields. The thin paint draws the optional
 * frame and start mark, the main paint draws the progress, and the percent text copies the main
 * paint's colour.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.xm.ui.widget.data.PercentStyle;

/**
 * Progress (0 to 100) drawn clockwise along the edge of a square from the top centre, with an
 * optional thin outline, start mark and percent text.
 */
public class SquareProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path edge = new Path();
    private final Path part = new Path();
    /**
     * Percent of the border length to cover, so 25 covers a quarter of the path.
     */
    private double progress;
    private boolean outline;
    private boolean startline;
    private boolean showProgress;
    private boolean clearOnHundred;
    private PercentStyle percentStyle = new PercentStyle(Paint.Align.CENTER, 150, true);

    public SquareProgressView(Context context) {
        this(context, null);
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        thinPaint.setStyle(Paint.Style.STROKE);
        thinPaint.setColor(Color.BLACK);
        thinPaint.setStrokeWidth(1);
        setWidthInDp(10);
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setWidthInDp(int widthDp) {
        // The width is given in dp and stored in pixels: 10 dp at density 2 gives a 20 px stroke,
        // which onDraw halves into a 10 px inset.
        paint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public boolean isOutline() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
        invalidate();
    }

    public boolean isStartline() {
        return startline;
    }

    public void setStartline(boolean startline) {
        this.startline = startline;
        invalidate();
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    public boolean isClearOnHundred() {
        return clearOnHundred;
    }

    public void setClearOnHundred(boolean clearOnHundred) {
        this.clearOnHundred = clearOnHundred;
        invalidate();
    }

    public PercentStyle getPercentStyle() {
        return percentStyle;
    }

    public void setPercentStyle(PercentStyle percentStyle) {
        this.percentStyle = percentStyle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the stroke keeps the whole stroke
        // inside the view.
        float s = paint.getStrokeWidth() / 2, w = getWidth() - s, h = getHeight() - s;
        edge.reset();
        // For a 100 by 100 view with a 10 px stroke, s is 5. The path runs 45 px to the top right
        // corner, then along three 90 px sides, then 45 px back, 360 px in all; progress 25 ends
        // at 90 px, at (95, 50).
        edge.moveTo(getWidth() / 2f, s);
        edge.lineTo(w, s);
        edge.lineTo(w, h);
        edge.lineTo(s, h);
        edge.lineTo(s, s);
        edge.close();
        // The frame and start mark are drawn before the check for 100, so they stay when the
        // progress is cleared.
        if (outline) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), thinPaint);
        }
        if (startline) {
            // The mark crosses the stroke band at the start point, from the top edge down to one
            // stroke width.
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, 2 * s, thinPaint);
        }
        if (clearOnHundred && progress >= 100) {
            return;
        }
        PathMeasure measure = new PathMeasure(edge, true);
        part.reset();
        // Distance 0 is the top centre because the path begins there, and the segment is built
        // into a path that is reset on every draw.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), part, true);
        canvas.drawPath(part, paint);
        if (showProgress) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(paint.getColor());
            text.setTextAlign(percentStyle.getAlign());
            text.setTextSize(percentStyle.getTextSize());
            // The cast truncates, so 99.9 shows as 99. The baseline sits a third of the text size
            // below the centre so the digits land about in the middle, and the alignment is
            // applied around the horizontal centre.
            canvas.drawText((int) progress + (percentStyle.isPercentSign() ? "%" : ""),
                    getWidth() / 2f, getHeight() / 2f + percentStyle.getTextSize() / 3, text);
        }
    }
}
