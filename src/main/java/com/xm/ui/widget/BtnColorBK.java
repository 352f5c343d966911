package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import demo.xm.com.libxmfunsdk.R;

/**
 * Text button with a rounded background in one colour when released and another when pressed or
 * selected (the BtnColorBK attributes, as ImgBtnColorBK reads them).
 */
public class BtnColorBK extends Button {
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();

    public BtnColorBK(Context context) {
        this(context, null);
    }

    public BtnColorBK(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BtnColorBK);
        float corner = ta.getDimension(R.styleable.BtnColorBK_corners, 5);
        int stroke = ta.getColor(R.styleable.BtnColorBK_stroke_color, 0);
        normal.setColor(ta.getColor(R.styleable.BtnColorBK_no_press_solid, context.getColor(R.color.line_color)));
        pressed.setColor(ta.getColor(R.styleable.BtnColorBK_pressed_solid, context.getColor(R.color.theme_color)));
        ta.recycle();
        for (GradientDrawable d : new GradientDrawable[]{normal, pressed}) {
            d.setCornerRadius(corner);
            d.setStroke(1, stroke);
        }
        setBackground(normal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackground(pressed);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackground(isSelected() ? pressed : normal);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelected(boolean selected) {
        setBackground(selected ? pressed : normal);
        super.setSelected(selected);
    }
}
