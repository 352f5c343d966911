/*
 * Tracks activities through lifecycle callbacks: each created activity is appended, and the
 * resumed one is current until it stops or is destroyed, else the newest is returned.
 */
package com.jf.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): keeps the started activities, the last one being the current. */
public final class AppManager implements Application.ActivityLifecycleCallbacks {
    private final LinkedList<Activity> mActivities = new LinkedList<>();
    private Activity mCurrentActivity;

    public Activity getCurrentActivity() {
        return mCurrentActivity != null ? mCurrentActivity : mActivities.peekLast();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
