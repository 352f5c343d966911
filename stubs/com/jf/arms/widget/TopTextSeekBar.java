package com.jf.arms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a seek bar with its value shown above. */
public class TopTextSeekBar extends LinearLayout {
    private final TextView mTopText;
    private final SeekBar mSeekBar;

    public TopTextSeekBar(Context context) {
        this(context, null);
    }

    public TopTextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTopText = new TextView(context);
        mSeekBar = new SeekBar(context);
        addView(mTopText);
        addView(mSeekBar);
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
