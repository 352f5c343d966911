/*
 * Shows an image in a popup over an anchor view and moves it along with a horizontal touch
 * position. createImageViewFloater must run first, because it makes the view and popup that the
 * other methods use. showIndicator must run before moveIndicator, because it stores the anchor
 * that the offsets are measured from.
 */
package com.xm.ui.widget.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Floating thumbnail that follows the touch along a panorama bar, above it (direction 0) or below
 * it (any other direction).
 */
public class BubbleIndicator {
    private ImageView floater;
    private PopupWindow popup;
    private View anchor;
    private int direction;
    private int screenWidth;

    public BubbleIndicator(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Makes the floating view; maxText is the widest text it may need to leave room for. */
    public void createImageViewFloater(Context context, AttributeSet attrs, int defStyle, String maxText) {
        floater = new ImageView(context, attrs, defStyle);
        floater.setContentDescription(maxText);
        popup = new PopupWindow(floater, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void changeScreenSize(int width, int height) {
        screenWidth = width;
    }

    public void showIndicator(View anchor, float x) {
        this.anchor = anchor;
        popup.showAsDropDown(anchor, xOffset((int) x), yOffset());
    }

    public void moveIndicator(int x) {
        // Only a popup that is showing is moved; -1 for width and height leaves its size as it is.
        if (popup.isShowing()) {
            popup.update(anchor, xOffset(x), yOffset(), -1, -1);
        }
    }

    public void moveIndicator(int x, Bitmap bitmap) {
        floater.setImageBitmap(bitmap);
        moveIndicator(x);
    }

    public void hideIndicator() {
        popup.dismiss();
    }

    /**
     * Centres the floater on x and keeps it between 0 and screenWidth minus its width. With
     * screenWidth 1080, width 200 and x 1050, x - 100 is 950, which is clipped to 880.
     */
    private int xOffset(int x) {
        int w = floater.getWidth();
        return Math.max(0, Math.min(screenWidth - w, x - w / 2));
    }

    private int yOffset() {
        // Direction 0 lifts the popup by both heights so it sits above the anchor; any other
        // direction leaves the drop-down just below it.
        return direction == 0 ? -anchor.getHeight() - floater.getHeight() : 0;
    }
}
