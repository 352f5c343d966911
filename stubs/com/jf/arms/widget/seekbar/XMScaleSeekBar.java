package com.jf.arms.widget.seekbar;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class XMScaleSeekBar {
    public interface OnScaleSeekBarListener {
    }
}
