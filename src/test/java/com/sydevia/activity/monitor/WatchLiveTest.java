/*
 * Watches a camera live and checks how the screen responds: one window with no split controls, a
 * stream switch, and full screen and back with rotations in between, with playback kept going. A
 * second test gives the camera hardware info that reports a PTZ, and checks that the live view
 * offers the PTZ button and shows no battery or card state.
 */
package com.sydevia.activity.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.sydevia.activity.monitor.view.MonitorActivity;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Watching a camera live. */
public class WatchLiveTest extends Screens {

    @Test
    public void liveViewPlaysInOneWindowSwitchesStreamAndGoesFullScreenAndBack() throws Exception {
        MonitorActivity live = LiveScreens.openLive();
        assertTrue(waitFor(live::isVideoPlaying));
        // One camera fills one window: the split controls are not offered.
        assertTrue(live.isSingleWnd());
        // With one window, the split button is removed from the layout, not just hidden.
        assertEquals(View.GONE, live.findViewById(R.id.bc_monitor_split).getVisibility());

        int stream = live.getCurPlayer().getStreamType();
        live.findViewById(R.id.monitor_type).performClick();
        // The stream type flips between 0 and 1: if it was 0, the test waits for 1 and for
        // playback to resume.
        assertTrue(waitFor(() -> live.getCurPlayer().getStreamType() == 1 - stream && live.isVideoPlaying()));

        live.findViewById(R.id.bc_monitor_full).performClick();
        // The full screen button only requests landscape. rotate then applies the change of
        // configuration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        rotate(live, true);
        assertEquals(View.GONE, live.findViewById(R.id.monitor_title).getVisibility());
        live.findViewById(R.id.bc_monitor_full_src).performClick();
        // The exit button requests portrait, which the second rotate applies.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        rotate(live, false);
        assertEquals(View.VISIBLE, live.findViewById(R.id.monitor_title).getVisibility());
        // Playback must survive both changes of configuration.
        assertTrue(live.isVideoPlaying());
    }

    /**
     * A mains camera has no battery: its live view shows no battery, card state or low
     * battery notice; its hardware (an R model) tells the view it turns, so the PTZ button shows.
     */
    @Test
    public void mainsCameraShowsNoBatteryAndItsPtzHardwareShowsThePtzButton() throws Exception {
        // No abilities are given: only the hardware string below tells the view that the camera
        // turns.
        LiveScreens.addCamera();
        // SerialNo must equal the camera's serial, so that the info is taken as this camera's.
        putConfig(LiveScreens.dev, "SystemInfo", -1, "{\"SerialNo\":\"" + LiveScreens.dev + "\",\"HardWare\":\"XM530_R80X20\"}");
        MonitorActivity live = LiveScreens.open();
        assertTrue(waitFor(live::isVideoPlaying));
        assertTrue(waitFor(() -> live.findViewById(R.id.monitor_ptz).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, live.findViewById(R.id.batteryView).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.txtSD).getVisibility());
        // No low battery toast may appear for a camera with no battery.
        assertNotEquals("Door_Bell_Low_Electric", ShadowToast.getTextOfLatestToast());
    }
}
