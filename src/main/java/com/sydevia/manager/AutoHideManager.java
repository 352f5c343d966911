/*
 * Shows and hides a registered group of views together and hides them again after a delay. Each
 * show, setAutoHide(true) or setShowTimes call cancels any pending Timer and starts a new one, so
 * only the latest countdown can fire; when it does, the Timer thread posts SEND_HIDE_MSG to a
 * Handler, which hides the views on the Handler's thread. Show and hide animations live in a map
 * keyed by the view's hash code plus a suffix, and an optional listener hears every show and hide.
 * Call cancelTimer when done so no hide is posted afterwards.
 */
package com.sydevia.manager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AutoHideManager {

    private static final int SEND_HIDE_MSG = 0;
    /**
     * Default delay of 15 seconds, kept in milliseconds (15000).
     */
    private static final int SHOW_TIME = 15 * 1000;
    /**
     * Milliseconds; setShowTimes takes seconds and converts them.
     */
    private int showTimes = SHOW_TIME;
    private boolean mIsAutoHide = true;
    private Handler mHandler;
    private Timer mTimer;
    private ArrayList<View> mViews;
    /**
     * Keys are the view's hashCode plus "showAnimationId" or "hideAnimationId", so hash 123 gives
     * "123hideAnimationId".
     */
    private HashMap<String, Animation> mAnimations;
    private OnAutoHideListener onAutoHideListener;

    public AutoHideManager() {

        mViews = new ArrayList<>();

        mAnimations = new HashMap<>();
        // Created with no Looper argument, so it runs on the constructing thread, which must have
        // a Looper; this moves the timer's hide back onto that thread.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Unlike hide(), this hides and animates every view, including ones already gone,
                // and leaves mTimer set.
                for (View view : mViews) {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        Animation hideAnimation = mAnimations.get(view.hashCode() + "hideAnimationId");
                        if (hideAnimation != null) {
                            view.startAnimation(hideAnimation);
                        }
                    }
                }
                if (onAutoHideListener != null) {
                    onAutoHideListener.onHide();
                }
                super.handleMessage(msg);
            }

        };
    }

    /**
     * 设置要显示和隐藏的view
     */
    public void addView(View view, int showAnim, int hideAnim) {

        // Animations are stored only when both resource ids are non-zero; otherwise the view is
        // still added, without animation.
        if (showAnim != 0 && hideAnim != 0 && view != null) {

            mAnimations.put(view.hashCode() + "showAnimationId",
                    AnimationUtils.loadAnimation(view.getContext(), showAnim));
            mAnimations.put(view.hashCode() + "hideAnimationId",
                    AnimationUtils.loadAnimation(view.getContext(), hideAnim));
        }
        addView(view);
    }

    public void addView(View view) {

        // A view already in the list is not added twice, so show and hide touch it once.
        if (!mViews.contains(view)) {
            mViews.add(view);
        }
    }

    public void removeView(View view) {

        if (mViews.contains(view)) {
            mViews.remove(view);
        }

        // Animation entries are dropped even when the view was never in the list.
        if (view != null) {
            mAnimations.remove(view.hashCode() + "showAnimationId");
            mAnimations.remove(view.hashCode() + "hideAnimationId");
        }
    }

    public void show() {

        // Restarting here means repeated show calls push the hide back: with the 15 s default,
        // show at 0 s and again at 10 s hides at 25 s.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mIsAutoHide) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    mHandler.sendEmptyMessage(SEND_HIDE_MSG);
                }
            }, showTimes);
        }

        for (View view : mViews) {
            // Only views not already visible are made visible and animated, but onShow is called
            // regardless.
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);

                Animation showAnimation = mAnimations.get(view.hashCode() + "showAnimationId");
                if (showAnimation != null) {
                    view.startAnimation(showAnimation);
                }
            }
        }
        if (null != onAutoHideListener) {
            onAutoHideListener.onShow();
        }
    }

    public void hide() {
        for (View view : mViews) {
            if (view != null && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);

                Animation hideAnimation = mAnimations.get(view.hashCode() + "hideAnimationId");
                if (hideAnimation != null) {
                    view.startAnimation(hideAnimation);
                }
            }
        }
        if (null != onAutoHideListener) {
            onAutoHideListener.onHide();
        }

        // Cancelled so a pending countdown cannot hide the views again after a manual hide.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setAutoHide(boolean autoHide) {
        mIsAutoHide = autoHide;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Enabling starts a countdown at once, even if the views are not shown; disabling just
        // leaves the timer cancelled.
        if (mIsAutoHide) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    mHandler.sendEmptyMessage(SEND_HIDE_MSG);
                }
            }, showTimes);
        }
    }

    public void setShowTimes(int times) {

        // Seconds to milliseconds, so 5 gives 5000; inputs above 2147483 overflow int, and a
        // negative delay makes Timer.schedule throw IllegalArgumentException. If auto-hide is off,
        // the value only waits for the next countdown.
        showTimes = times * 1000;

        if (mIsAutoHide) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    mHandler.sendEmptyMessage(SEND_HIDE_MSG);
                }
            }, showTimes);
        }
    }

    /**
     * 判断当前view是否显示
     *
     * @return
     */
    public boolean isVisible() {

        // Judged from the first view in the list only; an empty list gives false.
        return (mViews.size() != 0 && mViews.get(0).getVisibility() == View.VISIBLE);
    }

    public void setOnAutoHideListener(OnAutoHideListener onAutoHideListener) {

        this.onAutoHideListener = onAutoHideListener;
    }

    public boolean isEmptyView() {

        return mViews.size() == 0;
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface OnAutoHideListener {

        void onShow();

        void onHide();
    }

}
