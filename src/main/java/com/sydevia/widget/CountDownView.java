/*
 * A Button that counts down once per second on a single-thread scheduled executor, reports each
 * remaining value to an OnCountdownListener, and keeps the screen bright while it runs.
 * onStartCountDown first calls onStopCountDown, then schedules a Countdown task. The task
 * decrements mCountTime and calls onStopCountDown itself when the count reaches zero, which shuts
 * the executor down and releases the wake lock. mLock guards starting and stopping.
 */
package com.sydevia.widget;

import android.content.Context;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.widget.Button;

import com.jf.arms.app.BaseApplication;
import com.sydevia.xinterface.OnCountdownListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CountDownView extends Button {
    private Countdown mCountdown;
    private ScheduledExecutorService mTimeService;
    private OnCountdownListener mCountDownLs;
    /**
     * One-element array used only as the monitor for synchronized blocks.
     */
    private byte[] mLock = new byte[1];
    private int mCountTime;
    private boolean mbStop;
    private PowerManager.WakeLock wakeLock = null;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stores the count; nothing is scheduled until onStartCountDown.
     */
    public void initCountTime(int iTime) {
        mCountTime = iTime;
    }

    public boolean onStartCountDown(int iTime) {
        // Ends any running countdown first, so a restart fires the old run's onEnd before the new
        // onBegin and never leaves two executors ticking.
        onStopCountDown();

        synchronized (mLock) {
            mbStop = false;
            mCountTime = iTime;

            mCountdown = new Countdown();
            mTimeService = Executors.newScheduledThreadPool(1);
            // The first tick comes one second after the start, then one every second.
            mTimeService.scheduleAtFixedRate(mCountdown, 1000, 1000, TimeUnit.MILLISECONDS);
            // 计时期间保持屏幕常亮
            if (wakeLock == null && BaseApplication.getInstance().getCurActive() != null) {
                PowerManager powerManager = (PowerManager) BaseApplication.getInstance().getCurActive().getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
                wakeLock.acquire();
            }
            if (mCountDownLs != null) {
                mCountDownLs.onBegin();
            }
        }
        return true;
    }

    /**
     * 停止计时
     */
    public boolean onStopCountDown() {
        synchronized (mLock) {
            // onEnd fires only if a run was active, so stopping while idle sends no callback.
            if (null != mCountdown && null != mTimeService) {
                // When called from inside a tick, shutdown stops later runs and lets the current
                // one finish.
                mTimeService.shutdown();
                mTimeService = null;
                mCountdown= null;
                mbStop = true;
                if (mCountDownLs != null) {
                    mCountDownLs.onEnd();
                }
            }
            if (wakeLock != null && BaseApplication.getInstance().getCurActive() != null) {
                wakeLock.release();
                wakeLock = null;
            }

        }
        return true;
    }

    class Countdown implements Runnable {

        @Override
        public void run() {
            // With a start of 3, the ticks report 2 and 1, and the third tick reaches 0 and stops.
            // If no listener is set, the first tick stops the run.
            mCountTime--;
            if (mCountTime > 0 && mCountDownLs != null) {
                // Runs on the executor thread, not the UI thread.
                mCountDownLs.onCountdown(mCountTime);
            } else {
                onStopCountDown();
            }

        }

    }

    public void setXMCountDownListener(OnCountdownListener countDownLs) {
        mCountDownLs = countDownLs;
    }
}
