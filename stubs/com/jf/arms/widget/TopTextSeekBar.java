package com.jf.arms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a seek bar with its
 * value shown above and the ends of its range at its sides.
 */
public class TopTextSeekBar extends LinearLayout {
    private final TextView mTopText;
    private final TextView mLeftText;
    private final TextView mRightText;
    private final SeekBar mSeekBar;

    public TopTextSeekBar(Context context) {
        this(context, null);
    }

    public TopTextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTopText = new TextView(context);
        mLeftText = new TextView(context);
        mRightText = new TextView(context);
        mSeekBar = new SeekBar(context);
        LinearLayout row = new LinearLayout(context);
        row.addView(mLeftText);
        row.addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(mRightText);
        addView(mTopText);
        addView(row);
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public TextView getTvTop() {
        return mTopText;
    }

    public void setTopText(String text) {
        mTopText.setText(text);
    }

    public void setTopTextInit(String text) {
        mTopText.setText(text);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public void setMax(int max) {
        mSeekBar.setMax(max);
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }
}
