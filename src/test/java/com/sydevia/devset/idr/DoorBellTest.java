/*
 * Tests a simulated door bell. Before each test, setup adds the bell with ring control and
 * reserved wake-up, seeds its configs and registers one fingerprint user. The first test opens a
 * bell's tile in live view and waits for it to wake and play. The second opens the bell's settings
 * as live view would and changes sleep time, ring, a reserved call and local recording, each
 * checked in the bell's stored config. The third makes the picture-settings read fail and checks
 * that the mirror save still closes its dialog.
 */
package com.sydevia.devset.idr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.manager.device.idr.IDRManager;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.devset.idr.advanced.AdvancedActivity;
import com.sydevia.devset.idr.basicset.BasicSetActivity;
import com.sydevia.devset.idr.contacts.ContactsActivity;
import com.sydevia.devset.idr.notice.NoticeActivity;
import com.sydevia.devset.idr.reservation.CallListActivity;
import com.ui.controls.ListSelectItem;
import com.xm.ui.widget.SpinnerSelectItem;
import com.xm.ui.widget.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** A door bell wakes, its live view plays and its settings change its config. */
public class DoorBellTest extends Screens {
    /**
     * The bell's serial, used for every config read and write in this class.
     */
    private static final String DEV = "d00rbe11d00rbe11";

    /**
     * Runs before each test, so every test starts with this bell and its configs.
     */
    @Before
    public void addDoorBell() {
        IdrScreens.addDevice(DEV, 21, "", "\"SupportDevRingControl\":true,\"SupportReserveWakeUp\":true");
        putConfig(DEV, "Consumer.DevRingControl", -1, "{\"Enable\":false}");
        // Sleep time starts at 15; the second test changes it to 30 through the spinner.
        putConfig(DEV, "System.ManageShutDown", -1, "{\"ShutDownMode\":15}");
        putConfig(DEV, "ChannelTitle", -1, "[\"Door\"]");
        putConfig(DEV, "AVEnc.VideoWidget", -1, "{\"ChannelTitle\":{\"Name\":\"Door\"}}");
        // Registers one fingerprint user nicknamed Amy, whom the contacts list shows later.
        IdrScreens.command(DEV, "ChangeUsrName", "\"DoorLockAuthManage\":[{\"FingerManger\":{\"General\":[{\"SerialNum\":\"7\",\"NickName\":\"Amy\"}]}}]");
    }

    @Test
    public void doorBellTileWakesItAndItsLiveViewPlays() throws Exception {
        // A second bell, without the extra abilities, for the live-view test.
        String bell = "d00rbe11d00rbe12";
        IdrScreens.addDevice(bell, 21, "", "");
        Activity home = startLauncher();
        // Live view's bottom panel resizes itself after every layout pass: frames come with the clock.
        ShadowChoreographer.setPaused(true);
        MonitorActivity live = openTile(home, "Door 21");
        // The test waits until the second bell is awake and then until its video plays.
        assertTrue(waitFor(() -> IDRManager.isWake(bell)));
        assertTrue(waitFor(live::isVideoPlaying));
    }

    @Test
    public void doorBellWakesAndItsSettingsChangeItsConfig() throws Exception {
        // Its settings open as live view's settings icon opens them (live view: the test above), for
        // the device it made current.
        Activity settings = openSettings();

        Activity basic = IdrScreens.open(settings, R.id.basic_set);
        assertTrue(basic instanceof BasicSetActivity);
        SpinnerSelectItem sleepTime = basic.findViewById(R.id.basic_sleep_time);
        // The spinner is enabled once the bell's sleep config has loaded; changing it earlier
        // would have no config to save.
        assertTrue(waitFor(sleepTime::isEnabled));
        Spinner sleep = sleepTime.getSpinner();
        // A touch down comes before setSelection, so the selection follows a touch as a user's
        // would.
        sleep.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        sleep.setSelection(1);
        // Selecting index 1 saves ShutDownMode 30 in place of 15.
        assertTrue(waitFor(() -> config(DEV, "System.ManageShutDown", -1).contains("\"ShutDownMode\":30")));

        Activity notice = IdrScreens.open(settings, R.id.alarm_set);
        assertTrue(notice instanceof NoticeActivity);
        ListSelectItem ring = notice.findViewById(R.id.notice_dev_ring);
        assertTrue(waitFor(ring::isShown));
        // The ring switch starts off because of the seeded config; one tap saves it on.
        ring.getRightImageView().performClick();
        assertTrue(waitFor(() -> config(DEV, "Consumer.DevRingControl", -1).contains("\"Enable\":true")));

        Activity calls = IdrScreens.open(settings, R.id.notice_call_reservation);
        assertTrue(calls instanceof CallListActivity);
        ((XTitleBar) calls.findViewById(R.id.dev_set_title)).getRightBtn().performClick();
        // The title bar's right button starts the screen for a new call, which next returns.
        Activity call = next(calls);
        ((EditText) call.findViewById(R.id.call_set_name)).setText("School run");
        ((XTitleBar) call.findViewById(R.id.dev_set_title)).getRightBtn().performClick();
        // Saving the call writes its name into the Consumer.ReserveWakeUp config.
        assertTrue(waitFor(() -> config(DEV, "Consumer.ReserveWakeUp", -1).contains("School run")));

        // Contacts are reached through the password settings, then the change-person entry.
        Activity contacts = IdrScreens.open(IdrScreens.open(settings, R.id.pwd_set), R.id.change_person);
        assertTrue(contacts instanceof ContactsActivity);
        ListView names = contacts.findViewById(R.id.contacts_list);
        // The single entry is the nickname from the fingerprint user registered in setup.
        assertTrue(waitFor(() -> names.getCount() == 1 && "Amy".equals(names.getItemAtPosition(0))));

        // Advanced settings load although the bell keeps no snapshot config (it answers as a device does).
        Activity advanced = IdrScreens.open(settings, R.id.advanced_set);
        assertTrue(advanced instanceof AdvancedActivity);
        ListSelectItem localRecord = advanced.findViewById(R.id.adv_record_loacl_save);
        assertTrue(waitFor(localRecord::isShown));
        // Toggling local recording saves Enable true in NetWork.SetEnableVideo.
        localRecord.getRightImageView().performClick();
        assertTrue(waitFor(() -> config(DEV, "NetWork.SetEnableVideo", -1).contains("\"Enable\":true")));
    }

    @Test
    public void mirrorSaveAfterItsSettingsFailedToLoadEndsTheSaving() throws Exception {
        // The bell does not answer its picture settings; the mirror row is there all the same.
        FunSDK.SimSetConfigError(DEV, "Camera.Param", -400009);
        Activity settings = openSettings();
        Activity basic = IdrScreens.open(settings, R.id.basic_set);
        SpinnerSelectItem sleepTime = basic.findViewById(R.id.basic_sleep_time);
        assertTrue(waitFor(sleepTime::isEnabled));
        basic.findViewById(R.id.set_flip_lr).performClick();
        idle();
        // After the mirror tap, the saving dialog must be dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the bell's settings as live view's settings icon does, once the bell is awake. */
    private static Activity openSettings() throws Exception {
        Activity home = startLauncher();
        // The bell's tile shows once the home list has loaded; the result is not asserted.
        waitFor(() -> texts(home).contains("Door 21"));
        // Both stores of the current device are set, as opening from live view would set them.
        DataCenter.getInstance().setCurDevId(DEV);
        LocalDataManager.getInstance().setCurrentDevId(DEV);
        IDRMainSetActivity.actionStart(home, 0, false);
        Activity settings = next(home);
        // The settings are used only once the bell is awake.
        assertTrue(waitFor(() -> IDRManager.isWake(DEV)));
        return settings;
    }
}
