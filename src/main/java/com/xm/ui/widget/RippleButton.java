package com.xm.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Press-and-hold button (talk): image with a text below. Pressed it has value 1, shows the selected
 * image and a ripple ring; released it goes back to 0. With the up gesture enabled, sliding up
 * before release keeps it pressed until clearState.
 */
public class RippleButton extends LinearLayout {
    private final ImageView image;
    private final TextView tabText;
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalSrc;
    private int selectedSrc;
    private int btnValue;
    private boolean upGestureEnable = true;
    private float downY;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        setClickable(true);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        addView(image);
        tabText = new TextView(context);
        tabText.setGravity(Gravity.CENTER);
        addView(tabText);
        ripplePaint.setColor(Color.argb(60, 255, 255, 255));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                actionDown();
                break;
            case MotionEvent.ACTION_UP:
                if (!(upGestureEnable && downY - event.getY() > getHeight() / 2f)) {
                    actionUp();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                actionCancel();
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    public void actionDown() {
        setBtnValue(1);
    }

    public void actionUp() {
        setBtnValue(0);
    }

    public void actionCancel() {
        setBtnValue(0);
    }

    public void clearState() {
        setBtnValue(0);
    }

    public void setBtnValue(int value) {
        btnValue = value;
        image.setImageResource(value == 1 && selectedSrc != 0 ? selectedSrc : normalSrc);
        setSelected(value == 1);
        invalidate();
    }

    public int getButtonValue() {
        return btnValue;
    }

    public void setUpGestureEnable(boolean enable) {
        upGestureEnable = enable;
    }

    public void setNormalSrc(int resId) {
        normalSrc = resId;
        setBtnValue(btnValue);
    }

    public void setSelectedSrc(int resId) {
        selectedSrc = resId;
        setBtnValue(btnValue);
    }

    public void setTabText(String text) {
        tabText.setText(text);
    }

    public void setTabText(int resId) {
        tabText.setText(resId);
    }

    public void setTabTextMargin(int left, int top, int right, int bottom) {
        ((MarginLayoutParams) tabText.getLayoutParams()).setMargins(left, top, right, bottom);
        tabText.requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        image.setMaxHeight(maxHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (btnValue == 1) {
            float cx = image.getLeft() + image.getWidth() / 2f;
            float cy = image.getTop() + image.getHeight() / 2f;
            canvas.drawCircle(cx, cy, Math.max(image.getWidth(), image.getHeight()) * 0.7f, ripplePaint);
        }
        super.dispatchDraw(canvas);
    }
}
