package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lib.FunSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xm.com.monitor.home.R;

/** Issue 8, job 4: tapping a device tile on the home screen opens the screen for its type. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTileOpensTest {
    private static final String CAMERA = "a1b2c3d4e5f60011";
    private static final String LOCK = "a1b2c3d4e5f60012";
    private static final String OFFLINE = "a1b2c3d4e5f60013";

    @Before
    public void addDevices() {
        FunSDK.SimClear();
        FunSDK.SysAddDevice(0, CAMERA, "Porch", "admin", "", 0, 0);
        FunSDK.SysAddDevice(0, LOCK, "Gate", "admin", "", 26, 0);
        FunSDK.SysAddDevice(0, OFFLINE, "Shed", "admin", "", 0, 0);
        FunSDK.SimSetDevOnline(OFFLINE, false);
    }

    @After
    public void closeScreens() {
        HomeScreens.closeAll();
    }

    @Test
    public void tileOpensTheScreenOfItsDeviceType() throws Exception {
        Activity home = HomeScreens.startLauncher().get();
        assertTrue("tiles: " + HomeScreens.tiles(home), HomeScreens.waitFor(() -> HomeScreens.tiles(home).size() == 3));

        assertEquals("MonitorActivity", opened(home, "Porch", CAMERA));
        assertEquals("DoorLockMonitorActivity", opened(home, "Gate", LOCK));

        ShadowToast.reset();
        HomeScreens.row(home, "Shed").performClick();
        assertTrue(HomeScreens.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(home.getString(R.string.device_state_offline_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the tile and returns the started screen's name, after checking it is for that device. */
    private static String opened(Activity home, String name, String sn) throws Exception {
        HomeScreens.row(home, name).performClick();
        Intent[] started = new Intent[1];
        assertTrue("nothing opened for " + name,
                HomeScreens.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(sn, started[0].getStringArrayExtra("devIds")[0]);
        return started[0].getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
