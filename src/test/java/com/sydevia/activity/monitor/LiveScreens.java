/*
 * Gives the live view tests a simulated camera under a fresh serial number and opens its live view
 * from the launcher. addCamera fills the shared dev field and the simulator, and open then looks
 * for that camera's tile by name, so addCamera must run first. A test that sets a config between
 * the two calls does so after the serial exists and before the live view reads it. openLive runs
 * both calls in order.
 */
package com.sydevia.activity.monitor;

import android.app.Activity;

import com.lib.FunSDK;
import com.xm.csee.Screens;

import org.robolectric.shadows.ShadowChoreographer;

/** What the live view tests share: adding a camera and opening its live view from the home tile. */
final class LiveScreens {
    /**
     * The camera of the current test: a new serial number each time (none the other tests use), as
     * the home screen ignores a second tap on the same device within a second (and the clock starts
     * anew with every test), and the app's device caches outlive a test.
     */
    static String dev;
    /**
     * Counts cameras made in this test run. It is pre-incremented, so the first serial ends in
     * 0001.
     */
    private static int opened;

    private LiveScreens() {
    }

    /** Adds the camera and opens its live view (see addCamera, open). */
    static <T extends Activity> T openLive(String... abilities) throws InterruptedException {
        addCamera(abilities);
        return open();
    }

    /** Adds the camera (the only one) with these abilities ("Group/Name") and the password the app keeps for it. */
    static void addCamera(String... abilities) {
        // Twelve fixed characters plus four digits: the first call gives 9a9b9c9d9e9f0001 and the
        // second 9a9b9c9d9e9f0002. Past 9999 the number takes five digits and the serial grows
        // longer.
        dev = String.format("9a9b9c9d9e9f%04d", ++opened);
        // Clears the simulator before the camera is added, so the launcher holds only this camera.
        FunSDK.SimClear();
        // The name "Front door" is the text that open waits for and taps.
        Screens.addDevice(dev, "Front door", "", 0);
        for (String ability : abilities) {
            // Each ability is set to 1. With no arguments the camera gets none.
            FunSDK.SimSetDevAbility(dev, ability, 1);
        }
    }

    /** Starts the launcher, clicks the camera's tile and starts the screen that the tile opens. */
    static <T extends Activity> T open() throws InterruptedException {
        Activity home = Screens.startLauncher();
        Screens.waitFor(() -> Screens.texts(home).contains("Front door"));
        // The live view's bottom panel resizes itself after every layout pass, which asks for the
        // next pass: frames then come with the clock, as on a phone, instead of all at once.
        ShadowChoreographer.setPaused(true);
        // T is whatever the caller assigns the result to. If the opened screen is of another
        // class, the cast fails at the caller with a ClassCastException.
        return Screens.openTile(home, "Front door");
    }
}
