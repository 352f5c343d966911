/*
 * Checks what tapping a home tile or its buttons does for offline cameras with cloud storage, a
 * feeder, and cameras with different cloud capabilities. The SDK simulator is cleared and filled
 * inside each test, and the cloud capabilities are set before the launcher starts. The tests
 * observe the result as a started activity, a window's text, a toast, or a device config.
 * cloudStorage goes through the tile's cloud menu and returns the intent that was started.
 */
package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.lib.FunSDK;
import com.lib.Mps.MpsClient;
import com.manager.device.DeviceManager;
import com.manager.sysability.SysAbilityManager;
import com.mobile.main.DataCenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sydevia.activity.alarm.AlarmMessActivity;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.xm.csee.Screens;
import com.xm.module_home.di.mvp.view.home.activity.RoomSelectorActivity;
import com.xm.monitor.DeviceScreens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xm.com.monitor.home.R;

/**
 * The tiles' actions: an offline camera with cloud storage opens cloud playback once the
 * app has logged in to it (else it says the camera is offline); a feeder's feed button feeds.
 * A camera that goes offline while the app runs shows so after a pull to refresh.
 * A tile's cloud button opens the camera's cloud storage as the capability server says,
 * its message button the camera's alarm messages, its cloud playback button the cloud storage in
 * use, its move button the rooms, its delete button deletes it.
 */
public class HomeTileActionsTest extends Screens {
    /**
     * The serials each test adds; every test registers only the ones it uses.
     */
    private static final String CLOUD = "e0e0d0d0d0d00081";
    private static final String NEVER = "e0e0d0d0d0d00082";
    private static final String FEEDER = "e0e0d0d0d0d00083";
    private static final String IN_USE = "e0e0d0d0d0d00084";
    private static final String NOT_OPENED = "e0e0d0d0d0d00085";

    @Test
    public void offlineCameraOpensCloudPlaybackAndFeederFeeds() throws Exception {
        // This class has no @Before, so each test clears the simulator itself.
        FunSDK.SimClear();
        addDevice(CLOUD, "Attic", "pw123456", 0);
        addDevice(NEVER, "Loft", "pw123456", 0);
        // The feeder is described to the simulator before it is added to the device list, in the
        // same way the lock is in SingleDoorLockHomeTest.
        FunSDK.SimPutDevice(FEEDER, "Bowl", "admin", "", 0, "xmfeed01", "00:12:34:56:78:f3");
        FunSDK.SysAddDevice(0, FEEDER, "Bowl", "admin", "", 0, 0);
        // Earlier: the app logged in to Attic; Loft went offline; both have cloud storage in use.
        DeviceManager.getInstance().loginDev(CLOUD, null);
        idle();
        FunSDK.SimSetDevOnline(NEVER, false);
        for (String devId : new String[]{CLOUD, NEVER}) {
            FunSDK.SimSetDevCapability(devId, "xmc.css.vid.support", true);
            FunSDK.SimSetDevCapability(devId, "xmc.css.vid.enable", true);
            // After the simulated capability keys are set, the app's ability cache is refreshed
            // for each device.
            SysAbilityManager.getInstance().updateDevAbility(RuntimeEnvironment.getApplication(), devId);
        }

        Activity home = startLauncher();
        // Attic must be shown online first, so the change to offline below can only come from the
        // refresh.
        assertTrue("tiles: " + tiles(home), waitFor(() -> tiles(home).contains("Attic|TR_Online")));
        // Attic goes offline while the app runs: a pull to refresh shows it.
        FunSDK.SimSetDevOnline(CLOUD, false);
        ((SmartRefreshLayout) home.findViewById(R.id.sml_device)).autoRefresh();
        assertTrue("tiles: " + tiles(home), waitFor(() -> tiles(home).contains("Attic|TR_Offline")));
        // Attic was logged in to earlier, so tapping it while offline opens cloud playback for its
        // serial.
        Activity cloud = next(home, () -> row(home, "Attic").performClick());
        assertEquals(CloudPlayBackActivity.class, cloud.getClass());
        assertEquals(CLOUD, cloud.getIntent().getStringExtra("devId"));

        // Loft was never logged in to, so its tap shows the not-online tips in a window instead of
        // opening a screen.
        row(home, "Loft").performClick();
        assertTrue("shown: " + windowTexts(),
                waitFor(() -> windowTexts().contains(home.getString(R.string.device_alarm_dev_not_online_tips))));

        ShadowToast.reset();
        row(home, "Bowl").findViewById(R.id.iv_feed).performClick();
        // The feed must appear in the feeder's OPFeedHistory config with three servings.
        assertTrue(waitFor(() -> config(FEEDER, "OPFeedHistory", -1).contains("\"Servings\":3")));
        assertTrue(waitFor(() -> home.getString(R.string.pet_feed_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void tileButtonsOpenCloudStorageAsItIsMessagesRoomsAndDelete() throws Exception {
        // freshStart runs before the simulator is cleared.
        DeviceScreens.freshStart();
        FunSDK.SimClear();
        addDevice(IN_USE, "Attic", "pw123456", 0);
        addDevice(NOT_OPENED, "Loft", "pw123456", 0);
        // Attic gets support, enable and normal, while Loft gets support only; so Attic's cloud
        // storage opens playback and Loft's opens the cloud service page with goodsType xmc.css.
        for (String key : new String[]{"xmc.css.vid.support", "xmc.css.vid.enable", "xmc.css.vid.normal"}) {
            FunSDK.SimSetDevCapability(IN_USE, key, true);
        }
        FunSDK.SimSetDevCapability(NOT_OPENED, "xmc.css.vid.support", true);
        // The alarm is dated today at 08:00, and the message list that opens later is expected to
        // hold one entry.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        MpsClient.SimAddAlarm(NOT_OPENED, "{\"Event\":\"VideoMotion\",\"Channel\":0,\"StartTime\":\"" + today + " 08:00:00\"}");

        Activity home = startLauncher();
        assertTrue(waitFor(() -> texts(home).contains("Loft")));
        Intent playback = cloudStorage(home, "Attic");
        assertEquals(CloudPlayBackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(IN_USE, playback.getStringExtra("devId"));
        Intent service = cloudStorage(home, "Loft");
        assertTrue(service.getComponent().getClassName(), service.getComponent().getClassName().endsWith("CloudWebActivity"));
        assertEquals("xmc.css", service.getStringExtra("goodsType"));

        AlarmMessActivity messages = next(home, () -> row(home, "Loft").findViewById(R.id.iv_cloud_message).performClick());
        ListView days = messages.findViewById(com.xm.csee.R.id.alarm_mess);
        assertTrue("shown: " + texts(messages), waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1));
        // Opening Loft's messages sets it as the current device in DataCenter.
        assertEquals(NOT_OPENED, DataCenter.getInstance().getCurDevId());

        assertEquals(CloudPlayBackActivity.class, next(home, () -> row(home, "Attic").findViewById(R.id.iv_cloud_playback).performClick()).getClass());
        assertEquals(RoomSelectorActivity.class, next(home, () -> row(home, "Loft").findViewById(R.id.iv_move).performClick()).getClass());
        row(home, "Attic").findViewById(R.id.iv_delete).performClick();
        // The delete asks first, and its positive button is pressed directly.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !texts(home).contains("Attic")));
    }

    /** Taps the tile's cloud button and the menu's cloud storage; the screen that opens. */
    private static Intent cloudStorage(Activity home, String name) throws InterruptedException {
        // Intents queued by earlier taps are cleared, so the intent read below comes from this
        // tap.
        shadowOf(home).clearNextStartedActivities();
        row(home, name).findViewById(R.id.iv_cloud).performClick();
        // clickText is retried inside waitFor until the menu item is shown.
        assertTrue("shown: " + windowTexts(), waitFor(() -> clickText("TR_Cloud_Storage")));
        Intent[] opened = new Intent[1];
        // The single-element array carries the intent out of the lambda.
        assertTrue(waitFor(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null));
        return opened[0];
    }
}
