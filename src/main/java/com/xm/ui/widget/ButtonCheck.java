package com.xm.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Two-state button: value 0 shows the normal image, 1 the selected one, with an optional text left
 * of, right of or below the image. A click asks the listener, which gets the current state and
 * returns whether the button may switch.
 */
public class ButtonCheck extends TextView {
    private static final int TEXT_BOTTOM = 0;
    private static final int TEXT_RIGHT = 1;
    private static final int TEXT_LEFT = 2;
    private int normalBg;
    private int selectedBg;
    private int btnValue;
    private int textSide = TEXT_BOTTOM;
    private OnButtonClickListener onButtonClickListener;

    public ButtonCheck(Context context) {
        this(context, null);
    }

    public ButtonCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (onButtonClickListener == null || onButtonClickListener.onButtonClick(this, IsChecked())) {
            setBtnValue(btnValue == 0 ? 1 : 0);
        }
        return super.performClick();
    }

    public void setOnButtonClick(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    public void setBtnValue(int value) {
        btnValue = value;
        setSelected(value == 1);
        updateImage();
    }

    public int getBtnValue() {
        return btnValue;
    }

    public boolean IsChecked() {
        return btnValue == 1;
    }

    public void setNormalBg(int resId) {
        normalBg = resId;
        updateImage();
    }

    public void setSelectedBg(int resId) {
        selectedBg = resId;
        updateImage();
    }

    public void setLeftText(String text) {
        textSide = TEXT_LEFT;
        setText(text);
        updateImage();
    }

    public void setRightText(int resId) {
        setRightText(getContext().getString(resId));
    }

    public void setRightText(String text) {
        textSide = TEXT_RIGHT;
        setText(text);
        updateImage();
    }

    public void setBottomText(int resId) {
        setBottomText(getContext().getString(resId));
    }

    public void setBottomText(String text) {
        textSide = TEXT_BOTTOM;
        setText(text);
        updateImage();
    }

    public void setBottomTextGravity(int gravity) {
        setGravity(gravity);
    }

    private void updateImage() {
        int resId = btnValue == 1 && selectedBg != 0 ? selectedBg : normalBg;
        Drawable d = resId == 0 ? null : getContext().getDrawable(resId);
        if (textSide == TEXT_RIGHT) {
            setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        } else if (textSide == TEXT_LEFT) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
    }

    public interface OnButtonClickListener {
        boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked);
    }
}
