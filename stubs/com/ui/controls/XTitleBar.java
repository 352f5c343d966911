package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.xm.uilibrary.R;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): title bar. Keeps the
 * value that the left and right images share, so that callers can read it back.
 */
public class XTitleBar extends com.xm.ui.widget.XTitleBar<View> {
    private int btnValue;
    private com.xm.ui.widget.XTitleBar.OnLeftClickListener leftClick;
    private com.xm.ui.widget.XTitleBar.OnRightClickListener rightClick;

    public XTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTitleBar);
        btnValue = ta.getInteger(R.styleable.XTitleBar_ImageValue, 0);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getLeftBtn() != null) {
            getLeftBtn().setOnClickListener(v -> {
                setLeftBtnValue(btnValue == 0 ? 1 : 0);
                if (leftClick != null) {
                    leftClick.onLeftclick();
                }
            });
        }
        if (getRightBtn() != null) {
            getRightBtn().setOnClickListener(v -> {
                setRightBtnValue(btnValue == 0 ? 1 : 0);
                if (rightClick != null) {
                    rightClick.onRightClick();
                }
            });
        }
    }

    @Override
    public void setLeftClick(com.xm.ui.widget.XTitleBar.OnLeftClickListener click) {
        leftClick = click;
        super.setLeftClick(click);
    }

    public void setLeftClick(View.OnClickListener l) {
        setLeftClick(() -> l.onClick(getLeftBtn()));
    }

    public void setRightTvClick(View.OnClickListener l) {
        setRightTvClick(() -> l.onClick(getRightTextView()));
    }

    public void setTitleText(int resId) {
        setTitleText(getContext().getString(resId));
    }

    @Override
    public void setRightIvClick(com.xm.ui.widget.XTitleBar.OnRightClickListener l) {
        rightClick = l;
        super.setRightIvClick(l);
    }

    @Override
    public void setRightTvClick(com.xm.ui.widget.XTitleBar.OnRightClickListener l) {
        rightClick = l;
        super.setRightTvClick(l);
    }

    @Override
    public void setLeftBtnValue(int value) {
        btnValue = value;
        super.setLeftBtnValue(value);
    }

    @Override
    public void setRightBtnValue(int value) {
        btnValue = value;
        super.setRightBtnValue(value);
    }

    public int getRightBtnValue() {
        return btnValue;
    }

    /** The tip under the title. */
    public void setTip(String tip) {
        setBottomTip(tip);
    }

    public void setRightVisible(int visibility) {
        getRightBtn().setVisibility(visibility);
    }

    public void setRightTextNoUnderLine() {
        getRightTextView().getPaint().setUnderlineText(false);
        getRightTextView().invalidate();
    }

    public void setTitleColor(int color) {
        ((TextView) findViewById(R.id.title)).setTextColor(color);
    }

    /** The arrow beside the title shows the title's selected state. */
    public void setmBCTitleArrowChecked(boolean checked) {
        findViewById(R.id.title).setSelected(checked);
    }

    public interface OnLeftClickListener extends com.xm.ui.widget.XTitleBar.OnLeftClickListener {
    }

    public interface OnRightClickListener extends com.xm.ui.widget.XTitleBar.OnRightClickListener {
    }
}
