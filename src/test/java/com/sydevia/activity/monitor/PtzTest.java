/*
 * Holds the pad of a camera that reports direction control and checks the PTZ command the
 * simulator last received while the pad is held and after it is released.
 */
package com.sydevia.activity.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lib.FunSDK;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;

/** Turning a PTZ camera with the direction pad. */
public class PtzTest extends Screens {

    @Test
    public void holdingTheDirectionPadTurnsTheCameraUntilReleased() throws Exception {
        // The direction control ability is what gives the live view its PTZ button and pad.
        MonitorActivity live = LiveScreens.openLive("OtherFunction/SupportPTZDirectionControl");
        assertTrue(waitFor(live::isVideoPlaying));

        live.findViewById(R.id.monitor_ptz).performClick();
        View pad = live.findViewById(R.id.btn_ptz);
        // Pressed far left of the pad's centre: a horizontal command (left 2, or right 3 where the
        // camera's turning is mirrored, as a consumer camera's is by default).
        pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, -1000, pad.getHeight() / 2f, 0));
        // Reads the move the simulated camera holds right after the press; no waiting is needed
        // here.
        int move = FunSDK.SimGetPtzMove(LiveScreens.dev);
        assertTrue("move " + move, move == 2 || move == 3);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, -1000, pad.getHeight() / 2f, 0));
        // After release the simulator reports -1, the value the test expects once the camera has
        // stopped.
        assertEquals(-1, FunSDK.SimGetPtzMove(LiveScreens.dev));
    }
}
