/*
 * Checks that tapping a home-screen tile starts the activity for that device, and that an offline
 * device starts nothing and only shows a toast. addDevices resets the simulated SDK and registers
 * three devices before each test. The test waits until all three tiles are shown. It then uses
 * opened to tap each online tile and read the intent that was started, and finally taps the
 * offline tile.
 */
package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lib.FunSDK;

import com.xm.csee.Screens;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import xm.com.monitor.home.R;

/** Tapping a device tile on the home screen opens the screen for its type. */
public class DeviceTileOpensTest extends Screens {
    private static final String CAMERA = "e0e0d0d0d0d00011";
    private static final String LOCK = "e0e0d0d0d0d00012";
    private static final String OFFLINE = "e0e0d0d0d0d00013";

    @Before
    public void addDevices() {
        // Clearing first keeps devices added by other tests off the screen; the wait for exactly
        // three tiles depends on it.
        FunSDK.SimClear();
        FunSDK.SysAddDevice(0, CAMERA, "Porch", "admin", "", 0, 0);
        // Only the sixth argument differs from the camera's (26 against 0), and the different
        // screen this tile opens rests on it.
        FunSDK.SysAddDevice(0, LOCK, "Gate", "admin", "", 26, 0);
        FunSDK.SysAddDevice(0, OFFLINE, "Shed", "admin", "", 0, 0);
        // The device is marked offline after it is added, so its tile is still listed but a tap on
        // it should be refused.
        FunSDK.SimSetDevOnline(OFFLINE, false);
    }

    @Test
    public void tileOpensTheScreenOfItsDeviceType() throws Exception {
        Activity home = startLauncher();
        assertTrue("tiles: " + tiles(home), waitFor(() -> tiles(home).size() == 3));

        assertEquals("MonitorActivity", opened(home, "Porch", CAMERA));
        assertEquals("DoorLockMonitorActivity", opened(home, "Gate", LOCK));

        // Resetting here means the toast awaited below can only come from the tap on Shed.
        ShadowToast.reset();
        row(home, "Shed").performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(home.getString(R.string.device_state_offline_tips), ShadowToast.getTextOfLatestToast());
        // opened already took both earlier intents off the queue, so null means the offline tap
        // started no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the tile and returns the started screen's name, after checking it is for that device. */
    private static String opened(Activity home, String name, String sn) throws Exception {
        row(home, name).performClick();
        // A one-element array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue("nothing opened for " + name,
                waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null));
        // devIds is a string array extra, and its first entry must be the serial of the tile that
        // was tapped.
        assertEquals(sn, started[0].getStringArrayExtra("devIds")[0]);
        // The greedy pattern removes everything up to the last dot, so "com.x.MonitorActivity"
        // becomes "MonitorActivity".
        return started[0].getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
