/*
 * Checks the home screen for a family whose only device is the simulated lock, and its switch back
 * to tiles once a camera joins. Before each test, the app is started fresh, the simulator is
 * cleared, and the lock is added with one alarm for today and one for yesterday. One test uses the
 * lock's home for its alarm list, one-key unlock and message list. The other adds a camera and
 * pulls to refresh.
 */
package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.dialog.CSeeLoadingDialog;
import com.lib.FunSDK;
import com.lib.Mps.MpsClient;
import com.mobile.main.DataCenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sydevia.activity.alarm.AlarmMessActivity;
import com.xm.csee.Screens;
import com.xm.monitor.DeviceScreens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import xm.com.monitor.home.R;

/**
 * A family whose only device is a VIoT lock opens on the lock's home (its alarms,
 * unlock and messages); once the family holds a camera too, a pull shows the tiles again.
 */
public class SingleDoorLockHomeTest extends Screens {
    private static final String LOCK = "b1b2c3d4e5f60031";

    @Before
    public void addLockWithAlarmsOfTwoDays() {
        DeviceScreens.freshStart();
        FunSDK.SimClear();
        // The lock is described to the simulator before SysAddDevice adds it to the device list.
        FunSDK.SimPutDevice(LOCK, "Front door", "admin", "", 0, "xmviot01", "00:12:34:56:78:d1");
        FunSDK.SysAddDevice(0, LOCK, "Front door", "admin", "", 0, 0);
        for (int day = 0; day < 2; day++) {
            // day 0 is today and day 1 is yesterday, because 86400000 ms is one day; both alarms
            // start at 08:00.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - day * 86400000L));
            MpsClient.SimAddAlarm(LOCK, "{\"Event\":\"VideoMotion\",\"Channel\":0,\"StartTime\":\"" + date + " 08:00:00\"}");
        }
    }

    @Test
    public void familyOfOneLockOpensOnItsHomeWithAlarmsUnlockAndMessages() throws Exception {
        Activity home = startLauncher();
        // There must be exactly one alarm list, and it must show one child for each of the two
        // alarms.
        assertTrue("shown: " + texts(home), waitFor(() -> shown(home, R.id.rv_alarm_pic_video).size() == 1
                && ((RecyclerView) shown(home, R.id.rv_alarm_pic_video).get(0)).getChildCount() == 2));
        // While the lock's home is shown, the room pager of tiles is absent.
        assertTrue(shown(home, R.id.vp_room).isEmpty());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 86400000L));
        // The event text is the translated "VideoMotion" followed by a space, and yesterday's
        // alarm is shown with its full start time.
        assertTrue(texts(home).containsAll(Arrays.asList("Front door", FunSDK.TS("VideoMotion") + " ", yesterday + " 08:00:00")));

        // The unlock asks first; the lock takes the one-key unlock and the home waits for its result.
        tap(shown(home, R.id.tv_manual_unlock).get(0));
        // Before the unlock runs, a window asks for the one-key unlock.
        assertTrue(windowTexts().contains(home.getString(R.string.player_doorlock_onekey_unlock)));
        assertTrue(clickText(home.getString(android.R.string.ok)));
        // The loading dialog appears and then closes, and that span is the wait for the lock's
        // answer.
        assertTrue(waitFor(() -> CSeeLoadingDialog.getInstance(home).isShowing()));
        assertTrue(waitFor(() -> !CSeeLoadingDialog.getInstance(home).isShowing()));
        // assertNotEquals also passes when no toast was shown at all; only the failure toast is
        // ruled out.
        assertNotEquals(home.getString(R.string.player_unlock_failed), ShadowToast.getTextOfLatestToast());

        AlarmMessActivity messages = next(home, () -> tap(shown(home, R.id.tv_view_more).get(0)));
        ListView days = messages.findViewById(com.xm.csee.R.id.alarm_mess);
        // The message screen's list adapter must hold one entry.
        assertTrue("shown: " + texts(messages), waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1));
        // Opening the messages sets the lock as the current device.
        assertEquals(LOCK, DataCenter.getInstance().getCurDevId());
    }

    @Test
    public void familyWithACameraAddedShowsTheTilesAfterAPull() throws Exception {
        Activity home = startLauncher();
        // The single-lock layout must be shown before the camera is added.
        assertTrue(waitFor(() -> !shown(home, R.id.fl_single_door_lock).isEmpty()));
        // A camera joins the family (e.g. added on another phone).
        addDevice("e0e0d0d0d0d00031", "Garage", "pw123456", 0);
        ((SmartRefreshLayout) home.findViewById(R.id.fl_single_door_lock).findViewById(R.id.sml_device)).autoRefresh();
        // After the pull, the single-lock layout goes away, and the tiles show both the lock and
        // Garage.
        assertTrue(waitFor(() -> shown(home, R.id.fl_single_door_lock).isEmpty()));
        assertTrue("tiles: " + tiles(home), waitFor(() -> tiles(home).size() == 2 && tiles(home).contains("Garage|TR_Online")));
    }
}
