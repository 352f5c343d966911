package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): seek bar with a bubble
 * over (direction 0) or under its thumb that shows a text, such as the time being sought.
 */
public class BubbleSeekBar extends SeekBar {
    private final TextView bubble;
    private final PopupWindow popup;
    private int direction;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble = new TextView(context);
        popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showIndicator(int direction) {
        this.direction = direction;
        popup.showAsDropDown(this, xOffset(), yOffset());
    }

    public void moveIndicator(String text) {
        bubble.setText(text);
        if (popup.isShowing()) {
            popup.update(this, xOffset(), yOffset(), -1, -1);
        }
    }

    public void hideIndicator() {
        popup.dismiss();
    }

    private int xOffset() {
        return getThumb().getBounds().centerX() + getPaddingLeft() - bubble.getWidth() / 2;
    }

    private int yOffset() {
        return direction == 0 ? -getHeight() - bubble.getHeight() : 0;
    }
}
