package com.jf.arms.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the zoom scale bar,
 * subCount big steps each of smallSubCount small ones; the listener hears the step chosen.
 */
public class XMScaleSeekBar extends AppCompatSeekBar {
    private int mSubCount = 1;
    private int mSmallSubCount = 1;
    private boolean mMoving;

    public interface OnScaleSeekBarListener {
        void onItemSelected(int index, boolean fromUser);
    }

    public XMScaleSeekBar(Context context) {
        this(context, null);
    }

    public XMScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the user is dragging the bar. */
    public boolean isMoving() {
        return mMoving;
    }

    public int getSubCount() {
        return mSubCount;
    }

    public void setSubCount(int subCount) {
        mSubCount = subCount;
        setMax(mSubCount * mSmallSubCount);
    }

    public int getSmallSubCount() {
        return mSmallSubCount;
    }

    public void setSmallSubCount(int smallSubCount) {
        mSmallSubCount = smallSubCount;
        setMax(mSubCount * mSmallSubCount);
    }

    public void setOnScaleSeekBarListener(OnScaleSeekBarListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onItemSelected(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mMoving = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mMoving = false;
            }
        });
    }
}
