/*
 * Turns a SeekBar into a color picker: on each progress change it reads an int from a cached pixel
 * array at the thumb's horizontal center and hands it to an OnColorSeekBarChangeListener. init
 * registers the widget as its own SeekBar listener, so user drags arrive through
 * onProgressChanged, while setProgress reports programmatic moves itself. The array is filled by
 * XUtils.getButtonPixels on first layout and refreshed by setBackgroundResource.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.utils.XUtils;

import demo.xm.com.libxmfunsdk.R;

public class ColorSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorSeekBarChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);
    }

    private OnColorSeekBarChangeListener  mOnColorSeekBarChangeLs;
    private int[]                         pixels;
    private Drawable                      mThumbDrawable;

    public ColorSeekBar(Context context) {
        super(context);
        this.init((AttributeSet) null, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        this.initAttributes(attrs, defStyle);
        this.setOnSeekBarChangeListener(this);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.ColorSeekBar, defStyle, 0);
        a.recycle();
    }

    /**
     * Returns -1 until pixels exists, so a caller cannot tell that case from a stored value of -1.
     * Otherwise the thumb's bounds pick the entry: bounds from 40 to 80 give centerX 60 and the
     * result pixels[60]. mThumbDrawable must have been set through setThumb by then.
     */
    public int getColorVal() {
        if (this.pixels == null) {
            return -1;
        } else {
            Rect bounds = this.mThumbDrawable.getBounds();
            int x = bounds.centerX();
            return this.pixels[x];
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout fills the array; later layouts, even with a new size, keep the
        // cached pixels.
        if (this.pixels == null) {
            this.pixels = XUtils.getButtonPixels(this);
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.mOnColorSeekBarChangeLs != null) {
            int color = this.getColorVal();
            this.mOnColorSeekBarChangeLs.onColorChanged(seekBar, color, fromUser);
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The background changed, so the pixels are read again here; onLayout would keep the old
        // array.
        this.pixels = XUtils.getButtonPixels(this);
    }

    public void setOnColorSeekBarChangeListener(OnColorSeekBarChangeListener l) {
        this.mOnColorSeekBarChangeLs = l;
    }

    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        int color;
        // Reports after every call, whether or not the value changed, and always with fromUser
        // false.
        if (this.mOnColorSeekBarChangeLs != null) {
            color = this.getColorVal();
            this.mOnColorSeekBarChangeLs.onColorChanged(this, color, false);
        }

    }

    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.mThumbDrawable = thumb;
    }
}
