/*
 * Builds the shared setup for the playback tests. addCamera clears the FunSDK state, adds the
 * devices, waits until the launcher lists Porch and then makes it current. playBackOfRecordDay
 * builds on addCamera: it adds two records on recordDay and starts PlayBackActivity with the live
 * view's extras. It then opens the calendar, clicks the cell found by recordDayCell and waits for
 * two files. openLive pauses the choreographer before a tile opens the live view, and
 * runStartedServices drains the services the application asked to start. recordDay is computed
 * anew on each call, so the record paths and the looked-up cell use the same day only while the
 * date does not change between calls.
 */
package com.sydevia.activity.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Calendar;
import java.util.Locale;

/** What the playback tests share: a camera with records, its live view and playback opened as the app opens them. */
final class PlaybackScreens {
    /**
     * Id under which Porch is added and made current; it is also the devId extra given to playback
     * and the device the records are added to.
     */
    static final String DEV = "a1b2c3d4e5f60010";
    private static final int RECORD_DAY_COLOR = 0xff3cb4fa;

    private PlaybackScreens() {
    }

    /**
     * The camera "Porch" (and others, named by their ids) that the user added, with the password
     * the app keeps: starts the launcher, which lists them, and makes Porch the current device as
     * its tile does. Returns the launcher.
     */
    static Activity addCamera(String... others) throws InterruptedException {
        // Clears FunSDK first so devices and records from an earlier test do not show up; the
        // extra ids are added before Porch, each named by its own id.
        FunSDK.SimClear();
        for (String devId : others) {
            Screens.addDevice(devId, devId, "pw123456", 0);
        }
        Screens.addDevice(DEV, "Porch", "pw123456", 0);
        Activity home = Screens.startLauncher();
        // The current device is set only after LocalDataManager holds Porch's info; if the wait
        // gives up, the helper throws rather than return a launcher without the camera.
        if (!Screens.waitFor(() -> LocalDataManager.getInstance().getDevInfo(DEV) != null)) {
            throw new AssertionError("the launcher did not list the camera");
        }
        DataCenter.getInstance().setCurDevId(DEV);
        return home;
    }

    /** Clicks the launcher's tile of the camera named so and starts the live view that it opens. */
    static Activity openLive(Activity home, String name) throws InterruptedException {
        // the live view's panels ask for a layout pass after each one: frames come with the clock
        ShadowChoreographer.setPaused(true);
        return Screens.openTile(home, name);
    }

    /** The day this month that has the camera's records: the 1st (the 2nd when today is the 1st). */
    private static Calendar recordDay() {
        Calendar day = Calendar.getInstance();
        // Picks a day other than today in the current month: on the 15th this gives the 1st, and
        // on the 1st it gives the 2nd.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        return day;
    }

    /**
     * The camera with two records on the record day (10:00-10:30, 14:00-14:20), its playback opened
     * as the live view opens it, and the record day picked in the playback's calendar, where it is
     * marked as having records. Returns once the day's files are listed.
     */
    static PlayBackActivity playBackOfRecordDay() throws Exception {
        addCamera();
        // %tF formats the Calendar as year-month-day, and Locale.ENGLISH keeps the digits ASCII;
        // the same string is used in both record paths and in their start and end times.
        String date = String.format(Locale.ENGLISH, "%tF", recordDay());
        FunSDK.SimAddRecord(DEV, 0, "/idea0/" + date + "/001/10.00.00-10.30.00[R][@1][0].h264", date + " 10:00:00", date + " 10:30:00");
        FunSDK.SimAddRecord(DEV, 0, "/idea0/" + date + "/001/14.00.00-14.20.00[R][@2][0].h264", date + " 14:00:00", date + " 14:20:00");
        PlayBackActivity playBack = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PlayBackActivity.class)
                .putExtra("devId", DEV).putExtra("devType", 0).putExtra("cloudState", 0)
                .putExtra("is_activity_destroy_sleep_dev", false));
        // The condition never holds, so the result is ignored; the call only gives the playback
        // screen's startup time to run before the calendar button is clicked.
        Screens.waitFor(() -> false);
        playBack.findViewById(R.id.btn_show_calendar).performClick();
        String day = String.valueOf(recordDay().get(Calendar.DAY_OF_MONTH));
        // A one-element array lets the lambda hand the found cell out, since a lambda can capture
        // only effectively final locals.
        TextView[] cell = new TextView[1];
        // The cell is searched again on every poll, because the calendar's views appear only after
        // the click has been handled.
        if (!Screens.waitFor(() -> (cell[0] = recordDayCell(day)) != null)) {
            throw new AssertionError("the calendar does not mark the record day");
        }
        cell[0].performClick();
        Gallery files = playBack.findViewById(R.id.record_file_fg);
        // Two entries in the file gallery match the two records added above, so a different count
        // means the day's list is wrong or not yet loaded.
        if (!Screens.waitFor(() -> files.getCount() == 2)) {
            throw new AssertionError("the day's files are not listed");
        }
        return playBack;
    }

    /** Runs the services the app started, as the system would. */
    static void runStartedServices() throws Exception {
        Intent intent;
        // Each pass takes one pending start request; a service started while another is running is
        // picked up by a later pass, and the loop ends when none is left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The class named in the intent's component is loaded by reflection and built with
            // that intent; startCommand is given flags 0 and start id 1.
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        }
    }

    /** The calendar's cell of this day marked (in its colour) as having records, or null. */
    static TextView recordDayCell(String day) {
        // A view matches only if it both shows the day number and has RECORD_DAY_COLOR, so the
        // same number drawn in another colour is skipped; the first match in windowViews order is
        // returned.
        for (View view : Screens.windowViews()) {
            if (view instanceof TextView && day.contentEquals(((TextView) view).getText())
                    && ((TextView) view).getCurrentTextColor() == RECORD_DAY_COLOR) {
                return (TextView) view;
            }
        }
        return null;
    }
}
