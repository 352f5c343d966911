/*
 * Singleton that locks an activity's orientation and, when asked, watches the orientation sensor
 * so the lock can be lifted once the phone is turned to match. At most one
 * OrientationEventListener is active, because every lock and every release disables the previous
 * one. sensorScreen ends the watch and hands rotation to the sensor, but only while the system's
 * auto-rotate is on.
 */
package com.sydevia.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.jf.arms.app.BaseApplication;

/**
 * Turns the player screens between portrait and landscape. A screen forced to one orientation
 * can be left to follow the phone again (followSensor): once the phone is held that way and the
 * system's auto-rotate is on, the screen turns with the phone.
 */
public class ScreenOrientationManager {
    private static ScreenOrientationManager sInstance;
    private OrientationEventListener mOrientationListener;

    public static synchronized ScreenOrientationManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenOrientationManager();
        }
        return sInstance;
    }

    /** 1 when the system's auto-rotate is on, else 0. */
    public static int getSystemSettingAccelerometer() {
        // Reads with default 0, so a missing setting counts as auto-rotate off.
        return Settings.System.getInt(BaseApplication.getInstance().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public void portraitScreen(Activity activity, boolean followSensor) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Watches for the phone being held upright; once it is, the portrait lock is handed to the
        // sensor.
        watch(activity, followSensor, false);
    }

    public void landscapeScreen(Activity activity, boolean followSensor) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        watch(activity, followSensor, true);
    }

    /** The screen follows the phone if the system allows it, else stays as it is. */
    public void sensorScreen(Activity activity) {
        // Ending the watch here means a listener that calls this fires at most once per lock, even
        // as the sensor keeps reporting.
        release(activity);
        // With auto-rotate off, the activity keeps the orientation it was locked to.
        if (getSystemSettingAccelerometer() == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public void release(Activity activity) {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }

    private void watch(Activity activity, boolean followSensor, boolean landscape) {
        // Drops any earlier watch first so two listeners never run at once.
        release(activity);
        if (!followSensor) {
            return;
        }
        mOrientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Degrees run clockwise from 0 to 359; 90 or 270 count as landscape, while 45 or
                // 200 count as neither and leave the lock unchanged.
                boolean heldLandscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                // Only within 30 degrees of upright; upside down (about 180) does not count as
                // portrait.
                boolean heldPortrait = degrees < 30 || degrees > 330;
                if (landscape ? heldLandscape : heldPortrait) {
                    sensorScreen(activity);
                }
            }
        };
        mOrientationListener.enable();
    }
}
