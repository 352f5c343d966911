package com.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): battery icon filled to
 * its percent, green while charging and red at 20 % or less; state 1 means charging.
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percent;
    private boolean charging;
    private boolean showPercent;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    /** The level that the device list reports, in percent. */
    public void setLevel(int level) {
        setPercent(level);
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    public int getBatteryState() {
        return charging ? 1 : 0;
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cap = w / 10, stroke = Math.max(1, h / 12);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        canvas.drawRect(stroke, stroke, w - cap - stroke, h - stroke, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3, w, h * 2 / 3, paint);
        paint.setColor(charging ? Color.GREEN : percent <= 20 ? Color.RED : Color.WHITE);
        float inner = w - cap - 4 * stroke;
        canvas.drawRect(2 * stroke, 2 * stroke, 2 * stroke + inner * percent / 100, h - 2 * stroke, paint);
        if (showPercent) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(h * 0.6f);
            canvas.drawText(percent + "%", (w - cap) / 2, h * 0.72f, paint);
        }
    }
}
