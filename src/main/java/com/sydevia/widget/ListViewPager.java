/*
 * ViewPager that pages exactly as its parent class does and also stores one integer, position,
 * which callers set and read back through the accessors; the paging code never consults it.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class ListViewPager extends ViewPager {


    private boolean isScroll;

    private float lastX;
    private float lastY;
    private int position;
    private ViewGroup parent;

    public ListViewPager(Context context) {
        super(context);

    }

    public ListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
