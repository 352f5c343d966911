package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): the device's clock,
 * shown from the time the device gave and running on by the second once started.
 */
public class TimeTextView extends TextView {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private long devSysTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            devSysTime += 1000;
            showTime();
            postDelayed(this, 1000);
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDevSysTime(long time) {
        devSysTime = time;
        showTime();
    }

    public void startTimer() {
        onStartTimer();
    }

    public void onStartTimer() {
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void showTime() {
        setText(format.format(new Date(devSysTime)));
    }
}
