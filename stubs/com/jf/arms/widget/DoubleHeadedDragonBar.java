package com.jf.arms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a range bar with two
 * thumbs (minValue and maxValue, offsets from min, up to max); the text view given is updated with
 * the callback's text of the range as a thumb moves. In min mode only the lower thumb moves.
 */
public class DoubleHeadedDragonBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMin;
    private int mMax = 100;
    private int mMinValue;
    private int mMaxValue = 100;
    private boolean mMinMode;
    private TextView mShowText;
    private DhdBarCallBack mCallBack;

    public interface DhdBarCallBack {
        String getMinMaxString(int minValue, int maxValue);
    }

    public DoubleHeadedDragonBar(Context context) {
        this(context, null);
    }

    public DoubleHeadedDragonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(8);
    }

    public void setMin(int min) {
        mMin = min;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setIsMinMode(boolean minMode) {
        mMinMode = minMode;
    }

    public void setShowTextViewChange(TextView textView) {
        mShowText = textView;
    }

    /** The range's end labels; the bar draws none. */
    public void setUnit(String minUnit, String maxUnit) {
        setContentDescription(minUnit + " - " + maxUnit);
    }

    public void setCallBack(DhdBarCallBack callBack) {
        mCallBack = callBack;
    }

    private float xOf(int value) {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * value / (float) Math.max(1, mMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(mMinValue), y, xOf(mMaxValue), y, mPaint);
        canvas.drawCircle(xOf(mMinValue), y, 16, mPaint);
        canvas.drawCircle(xOf(mMaxValue), y, 16, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = Math.round((event.getX() - getPaddingLeft()) / Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight()) * mMax);
        value = Math.max(0, Math.min(mMax, value));
        if (mMinMode || Math.abs(value - mMinValue) < Math.abs(value - mMaxValue)) {
            mMinValue = Math.min(value, mMaxValue);
        } else {
            mMaxValue = Math.max(value, mMinValue);
        }
        if (mShowText != null && mCallBack != null) {
            mShowText.setText(mCallBack.getMinMaxString(mMinValue + mMin, mMaxValue + mMin));
        }
        invalidate();
        return true;
    }
}
