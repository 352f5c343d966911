package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lib.FunSDK;

import com.xm.csee.Screens;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import xm.com.monitor.home.R;

/** Issue 8, job 1: the app opens on the home screen of the user's devices. */
public class HomeDeviceListTest extends Screens {

    @Before
    public void clearDevices() {
        FunSDK.SimClear();
    }

    @Test
    public void homeListsTheAddedDevicesWithNameAndState() throws Exception {
        FunSDK.SysAddDevice(0, "a1b2c3d4e5f60001", "Front door", "admin", "", 0, 0);
        FunSDK.SysAddDevice(0, "a1b2c3d4e5f60002", "Garden", "admin", "", 0, 0);
        FunSDK.SimSetDevOnline("a1b2c3d4e5f60002", false);

        Activity home = startLauncher();

        boolean listed = waitFor(() -> tiles(home).size() >= 2);
        assertTrue("tiles shown: " + tiles(home) + ", screen: " + texts(home), listed);
        assertTrue(waitFor(() -> tiles(home).containsAll(
                Arrays.asList("Front door|TR_Online", "Garden|TR_Offline"))));
        assertTrue(shown(home, R.id.cl_add_device_all).isEmpty());
        assertTrue(texts(home).contains("My home"));
    }

    @Test
    public void homeWithoutDevicesShowsTheAddPrompt() throws Exception {
        Activity home = startLauncher();

        boolean prompt = waitFor(() -> !shown(home, R.id.iv_home_add_device_all).isEmpty());
        assertTrue("screen: " + texts(home), prompt);
        assertEquals(0, tiles(home).size());
        assertTrue(shown(home, R.id.ll_skeleton).isEmpty());
    }
}
