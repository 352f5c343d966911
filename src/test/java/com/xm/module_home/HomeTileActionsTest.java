package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lib.FunSDK;
import com.manager.device.DeviceManager;
import com.manager.sysability.SysAbilityManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xm.com.monitor.home.R;

/**
 * Issue 8: the tiles' actions: an offline camera with cloud storage opens cloud playback once the
 * app has logged in to it (else it says the camera is offline); a feeder's feed button feeds.
 * Issue 22, item 6: a camera that goes offline while the app runs shows so after a pull to refresh.
 */
public class HomeTileActionsTest extends Screens {
    private static final String CLOUD = "e0e0d0d0d0d00081";
    private static final String NEVER = "e0e0d0d0d0d00082";
    private static final String FEEDER = "e0e0d0d0d0d00083";

    @Test
    public void offlineCameraOpensCloudPlaybackAndFeederFeeds() throws Exception {
        FunSDK.SimClear();
        addDevice(CLOUD, "Attic", "pw123456", 0);
        addDevice(NEVER, "Loft", "pw123456", 0);
        FunSDK.SimPutDevice(FEEDER, "Bowl", "admin", "", 0, "xmfeed01", "00:12:34:56:78:f3");
        FunSDK.SysAddDevice(0, FEEDER, "Bowl", "admin", "", 0, 0);
        // Earlier: the app logged in to Attic; Loft went offline; both have cloud storage in use.
        DeviceManager.getInstance().loginDev(CLOUD, null);
        idle();
        FunSDK.SimSetDevOnline(NEVER, false);
        for (String devId : new String[]{CLOUD, NEVER}) {
            FunSDK.SimSetDevCapability(devId, "xmc.css.vid.support", true);
            FunSDK.SimSetDevCapability(devId, "xmc.css.vid.enable", true);
            SysAbilityManager.getInstance().updateDevAbility(RuntimeEnvironment.getApplication(), devId);
        }

        Activity home = startLauncher();
        assertTrue("tiles: " + tiles(home), waitFor(() -> tiles(home).contains("Attic|TR_Online")));
        // Attic goes offline while the app runs: a pull to refresh shows it.
        FunSDK.SimSetDevOnline(CLOUD, false);
        ((SmartRefreshLayout) home.findViewById(R.id.sml_device)).autoRefresh();
        assertTrue("tiles: " + tiles(home), waitFor(() -> tiles(home).contains("Attic|TR_Offline")));
        Activity cloud = next(home, () -> row(home, "Attic").performClick());
        assertEquals(CloudPlayBackActivity.class, cloud.getClass());
        assertEquals(CLOUD, cloud.getIntent().getStringExtra("devId"));

        row(home, "Loft").performClick();
        assertTrue("shown: " + windowTexts(),
                waitFor(() -> windowTexts().contains(home.getString(R.string.device_alarm_dev_not_online_tips))));

        ShadowToast.reset();
        row(home, "Bowl").findViewById(R.id.iv_feed).performClick();
        assertTrue(waitFor(() -> config(FEEDER, "OPFeedHistory", -1).contains("\"Servings\":3")));
        assertTrue(waitFor(() -> home.getString(R.string.pet_feed_success).equals(ShadowToast.getTextOfLatestToast())));
    }
}
