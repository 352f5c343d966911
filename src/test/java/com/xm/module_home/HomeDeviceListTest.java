package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lib.FunSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import xm.com.monitor.home.R;

/** Issue 8, job 1: the app opens on the home screen of the user's devices. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceListTest {

    @Before
    public void clearDevices() {
        FunSDK.SimClear();
    }

    @After
    public void closeScreens() {
        HomeScreens.closeAll();
    }

    @Test
    public void homeListsTheAddedDevicesWithNameAndState() throws Exception {
        FunSDK.SysAddDevice(0, "a1b2c3d4e5f60001", "Front door", "admin", "", 0, 0);
        FunSDK.SysAddDevice(0, "a1b2c3d4e5f60002", "Garden", "admin", "", 0, 0);
        FunSDK.SimSetDevOnline("a1b2c3d4e5f60002", false);

        Activity home = HomeScreens.startLauncher().get();

        boolean listed = HomeScreens.waitFor(() -> HomeScreens.tiles(home).size() >= 2);
        assertTrue("tiles shown: " + HomeScreens.tiles(home) + ", screen: " + HomeScreens.texts(home), listed);
        assertTrue(HomeScreens.waitFor(() -> HomeScreens.tiles(home).containsAll(
                Arrays.asList("Front door|TR_Online", "Garden|TR_Offline"))));
        assertTrue(HomeScreens.shown(home, R.id.cl_add_device_all).isEmpty());
        assertTrue(HomeScreens.texts(home).contains("My home"));
    }

    @Test
    public void homeWithoutDevicesShowsTheAddPrompt() throws Exception {
        Activity home = HomeScreens.startLauncher().get();

        boolean prompt = HomeScreens.waitFor(() -> !HomeScreens.shown(home, R.id.cl_add_device_all).isEmpty());
        assertTrue("screen: " + HomeScreens.texts(home), prompt);
        assertEquals(0, HomeScreens.tiles(home).size());
        assertTrue(HomeScreens.shown(home, R.id.ll_skeleton).isEmpty());
    }
}
