/*
 * Image button that paints its own rounded, 1 px stroked background from two GradientDrawables,
 * index 0 for normal and index 1 for pressed or selected. The two-argument constructor builds both
 * from XML attributes and installs a touch listener that swaps them on press and release.
 * setSelected and setEnabled also replace the background, so whichever of these ran last decides
 * what is shown. The color setters change the drawables in place.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import demo.xm.com.libxmfunsdk.R;

/**
 * <pre>
 *     desc   : ImageButton -> Can change others ViewGroup Color of Pressed and no Press State
 * </pre>
 */
public class ImgBtnColorBK extends AppCompatImageButton {
    private GradientDrawable gradientDrawables[] = new GradientDrawable[2];

    /**
     * Skips attribute reading and the touch listener, so the drawables are only built when the
     * two-argument constructor runs.
     */
    public ImgBtnColorBK(Context context) {
        super(context, null);
    }

    public ImgBtnColorBK(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BtnColorBK);

        // The fallback 5 is a corner radius in pixels.
        float corner = typedArray.getDimension(R.styleable.BtnColorBK_corners, 5);

        // Color of Corner and no Press
        int mCornerColor = typedArray.getInteger(R.styleable.BtnColorBK_no_press_solid, context.getResources().getColor(R.color.line_color));

        // Color of Corner and Press
        int mCornerPressColor = typedArray.getInteger(R.styleable.BtnColorBK_pressed_solid, context.getResources().getColor(R.color.theme_color));

        //Color of Stoke
        int mStokeColor = typedArray.getInteger(R.styleable.BtnColorBK_stroke_color, -1);

        int[] attributeColor = {mCornerColor, mCornerPressColor};

        // Both drawables share the corner radius and a 1 px stroke whose default color, -1, is
        // opaque white as an ARGB int.
        for (int x = 0; x < attributeColor.length; x++) {
            gradientDrawables[x] = new GradientDrawable();
            gradientDrawables[x].setColor(attributeColor[x]);
            gradientDrawables[x].setCornerRadius(corner);
            gradientDrawables[x].setStroke(1, mStokeColor);
        }
        // 默认背景
        setBackground(gradientDrawables[0]);
        // 改变背景，设置触摸监听
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Release or cancel keeps the pressed look only when the button is
                        // selected, so a selected button stays highlighted after a tap.
                        setBackground(gradientDrawables[isSelected() ? 1 : 0]);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        setBackground(gradientDrawables[1]);
                        break;
                }
                // Returning false lets the button's own touch handling run, so clicks still reach
                // a click listener.
                return false;
            }
        });
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    // 设置状态
    @Override
    public void setEnabled(boolean enabled) {
        try {
            // Disabled uses a plain light gray color, which drops the rounded corners and stroke;
            // enabling restores the normal drawable even if the button is selected.
            if (enabled) {
                setBackgroundDrawable(gradientDrawables[0]);
            } else {
                setBackgroundColor(Color.LTGRAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.setEnabled(enabled);
    }

    /**
     * 设置没有按下的颜色
     */
    public void setNoPressColor(int NoPressColor) {
        // Mutates the drawable in place, so if it is the current background the new color appears
        // without another setBackground call.
        gradientDrawables[0].setColor(NoPressColor);
    }

    /**
     * 设置按下的颜色
     */
    public void setPressColor(int PressColor) {
        gradientDrawables[1].setColor(PressColor);
    }

    /**
     * 设置选中状态
     */
    @Override
    public void setSelected(boolean state) {
        // Selection also decides which drawable the touch listener restores on release.
        if (state) {
            setBackgroundDrawable(gradientDrawables[1]);
        } else {
            setBackgroundDrawable(gradientDrawables[0]);
        }
        super.setSelected(state);
    }
}
