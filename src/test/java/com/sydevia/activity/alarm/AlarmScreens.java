/*
 * Shared fixture for the alarm tests: one camera ID, and a helper that resets the simulated SDK
 * and then adds that camera.
 */
package com.sydevia.activity.alarm;

import com.lib.FunSDK;
import com.xm.csee.Screens;

/** What the alarm tests share: a logged-in camera. */
final class AlarmScreens {
    static final String DEV_ID = "a1b2c3d4e5f60011";

    private AlarmScreens() {
    }

    /** A camera the user added, with the password the app keeps for it. */
    static void addCamera() {
        FunSDK.SimClear();
        Screens.addDevice(DEV_ID, "Front door", "abc12345", 0);
    }
}
