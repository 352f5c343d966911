package com.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): tab button of an image
 * over a text. Value 1 or a press shows the select image, background and text colour; a click
 * reports the position the list gave it. Red dots mark news at the top right.
 */
public class ButtonTouch extends LinearLayout {
    private final ImageView image;
    private final TextView text;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalResource;
    private int selectResource;
    private int normalBackground;
    private int selectBackground;
    private int normalTextColor = Color.BLACK;
    private int selectTextColor = Color.BLACK;
    private int value;
    private int position;
    private boolean showRedTip;
    private OnTabClickListener onTabClickListener;

    public ButtonTouch(Context context) {
        this(context, null);
    }

    public ButtonTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        image = new ImageView(context);
        addView(image);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text);
        tipPaint.setColor(Color.RED);
        setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(this, position);
            }
        });
    }

    public void setOnClick(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setValue(int value) {
        this.value = value;
        update();
    }

    public void setNormalResource(int resId) {
        normalResource = resId;
        update();
    }

    public void setSelectResource(int resId) {
        selectResource = resId;
        update();
    }

    public void setNormalBackground(int resId) {
        normalBackground = resId;
        update();
    }

    public void setSelectBackground(int resId) {
        selectBackground = resId;
        update();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        update();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        update();
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setText(CharSequence s) {
        text.setText(s);
    }

    /** One colour for both states. */
    public void setTextColor(int color) {
        normalTextColor = color;
        selectTextColor = color;
        text.setTextColor(color);
    }

    public void setShowRightTopRedTip(boolean show) {
        showRedTip = show;
        invalidate();
    }

    public void setShowRightRecondRedTip(boolean show) {
        setShowRightTopRedTip(show);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        update();
    }

    private void update() {
        boolean on = value == 1 || isPressed();
        int res = on && selectResource != 0 ? selectResource : normalResource;
        if (res != 0) {
            image.setImageResource(res);
        }
        int bg = on && selectBackground != 0 ? selectBackground : normalBackground;
        if (bg != 0) {
            setBackgroundResource(bg);
        }
        text.setTextColor(on ? selectTextColor : normalTextColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showRedTip) {
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(image.getRight(), image.getTop() + r, r, tipPaint);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(View view, int position);
    }
}
