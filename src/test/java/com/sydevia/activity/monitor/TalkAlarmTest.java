/*
 * Holds the talk button and checks that the player talks only while it is held. It then starts the
 * manual alarm twice: the first time it ends by itself after its configured duration, and the
 * second time through the dialog's stop button. Each time the OPRemoteCtrl config shows which
 * message reached the camera.
 */
package com.sydevia.activity.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.sydevia.activity.monitor.view.MonitorActivity;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;

import java.time.Duration;

/** Talking to the camera and its manual alarm (its Stop reaches the camera). */
public class TalkAlarmTest extends Screens {

    @Test
    public void holdingTalkTalksAndTheManualAlarmRunsForItsDuration() throws Exception {
        // The alarm config must be set after the serial exists and before the live view opens and
        // reads it, so addCamera and open are called apart.
        LiveScreens.addCamera("AlarmFunction/ManuIntellAlertAlarm");
        // A duration of 10 seconds, which the idle below passes by one.
        putConfig(LiveScreens.dev, "Alarm.IntellAlertAlarm", -1, "{\"Enable\":true,\"Duration\":10}");
        MonitorActivity live = LiveScreens.open();
        assertTrue(waitFor(live::isVideoPlaying));

        live.findViewById(R.id.monitor_intercom).performClick();
        View talk = live.findViewById(R.id.monitor_talk);
        // Talk lasts only while the button is down: ACTION_DOWN starts it and ACTION_UP ends it.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(waitFor(() -> live.getCurPlayer().isTalking()));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(waitFor(() -> !live.getCurPlayer().isTalking()));

        View manual = live.findViewById(R.id.manual_switch);
        assertTrue(waitFor(manual::isShown));
        // The switch is put in its pressed state before the click.
        manual.setPressed(true);
        manual.performClick();
        // Reads back the message the app sent to the camera when the alarm started.
        String alarm = config(LiveScreens.dev, "OPRemoteCtrl", -1);
        assertTrue(alarm, alarm.contains("\"msg\":\"0x00000001\""));
        // The alarm stops by itself after its duration (10 s unless the device says otherwise).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(config(LiveScreens.dev, "OPRemoteCtrl", -1).contains("\"msg\":\"0x00000000\""));
        assertFalse(((CheckBox) manual).isChecked());

        // Started again, the dialog's Stop silences the camera at once.
        manual.setPressed(true);
        manual.performClick();
        assertTrue(config(LiveScreens.dev, "OPRemoteCtrl", -1).contains("\"msg\":\"0x00000001\""));
        // Tapping the dialog's stop sends the stop message at once, with no waiting on the clock.
        assertTrue(clickText(live.getString(R.string.monitor_manual_alarm_stop)));
        assertTrue(config(LiveScreens.dev, "OPRemoteCtrl", -1).contains("\"msg\":\"0x00000000\""));
        assertFalse(((CheckBox) manual).isChecked());
    }
}
