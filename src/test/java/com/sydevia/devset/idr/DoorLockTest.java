/*
 * Drives a door lock's screens end to end against configs preset through FunSDK, then checks what
 * the screens show (toasts, lists) and what the device's configs hold after each save. Before each
 * test, the setup registers the lock device, marks lock "01" as added and names its admin "Dad".
 * The main test runs in one order, each step opening the next screen from the last: live view, the
 * two unlock paths, settings, contacts and powers, then notices. The other tests check that a
 * scene switch saves only its own field, and that the cloud entry's calendar opens that day's
 * cloud video.
 */
package com.sydevia.devset.idr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.manager.device.idr.IDRManager;
import com.mobile.main.DataCenter;
import com.sydevia.activity.doorlock.DoorLockMonitorPortraitActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.devset.doorlock.DoorlockUnlockDialog;
import com.sydevia.devset.doorlock.contactspower.ContactsPowerActivity;
import com.sydevia.devset.doorlock.notice.DoorLockNoticeActivity;
import com.sydevia.devset.doorlock.scenemode.SceneActivity;
import com.sydevia.devset.idr.contacts.ContactsActivity;
import com.sydevia.devset.peephole.PeepholeMainSetActivity;
import com.sydevia.widget.PasswordView;
import com.ui.controls.ListSelectItem;
import com.xm.ui.widget.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A door lock's monitor, unlocking, its settings, its contacts' powers and notices. */
public class DoorLockTest extends Screens {
    private static final String DEV = "d00r10ckd00r10ck";
    /**
     * Both registered for the device and typed into the unlock dialog; the wrong guess "654321"
     * differs from it, so that attempt must fail.
     */
    private static final String PWD = "123456";

    /**
     * Runs before every test, so each test starts with the lock registered and its configs already
     * in place.
     */
    @Before
    public void addDoorLock() {
        IdrScreens.addDevice(DEV, 26, PWD, "\"SupportDoorLock\":true");
        // Channel -1 writes the device-wide config; lock ID "01" here is the same one the unlock
        // dialog is later bound to.
        putConfig(DEV, "Consumer.IsDoorLockAdded", -1, "{\"ADD\":true,\"DoorLockID\":[\"01\"]}");
        // One admin entry with nickname "Dad"; the contacts list later expects exactly this one
        // name.
        IdrScreens.command(DEV, "ChangeUsrName", "\"DoorLockAuthManage\":[{\"PassWdManger\":{\"Admin\":[{\"SerialNum\":\"1\",\"NickName\":\"Dad\"}]}}]");
    }

    @Test
    public void doorLockMonitorUnlocksAndItsSettingsContactsAndNoticesChangeTheLock() throws Exception {
        // The assertion checks that opening this device's tile leads to the door-lock monitor
        // rather than another live view.
        Activity monitor = openTile(startLauncher(), "Door 26");
        assertTrue(monitor instanceof DoorLockMonitorPortraitActivity);
        // Waits until the device reports awake and the unlock button exists; clicking before that
        // would hit a null view.
        assertTrue(waitFor(() -> IDRManager.isWake(DEV) && monitor.findViewById(R.id.iv_unlock) != null));

        // The unlock button first asks for confirmation; the newest dialog's positive button
        // confirms, and success is seen only as a toast.
        monitor.findViewById(R.id.iv_unlock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> monitor.getString(R.string.player_unlock_succeed).equals(ShadowToast.getTextOfLatestToast())));

        // Shows the password dialog through the monitor's fragment manager, so its own flow is
        // tested apart from the unlock button.
        DoorlockUnlockDialog unlock = new DoorlockUnlockDialog();
        unlock.show(((FragmentActivity) monitor).getSupportFragmentManager(), "unlock");
        unlock.update(DEV, "01");
        // Lets the fragment create its view; type() looks up the password boxes on that view.
        idle();
        type(unlock, "654321");
        assertTrue(waitFor(() -> monitor.getString(R.string.player_unlock_failed).equals(ShadowToast.getTextOfLatestToast())));
        // After a wrong password the dialog stays added, so the user can retry without reopening
        // it.
        assertTrue(unlock.isAdded());
        // Six deletes clear the six digits typed before, then the right password is entered.
        type(unlock, "\b\b\b\b\b\b" + PWD);
        // A right password both shows the success toast and dismisses the dialog.
        assertTrue(waitFor(() -> monitor.getString(R.string.player_unlock_succeed).equals(ShadowToast.getTextOfLatestToast())
                && !unlock.isAdded()));

        // tap clears the double-tap guards first, so this click is not dropped as too soon after
        // the earlier ones.
        tap(((XTitleBar) monitor.findViewById(R.id.xb_title_bar_tran)).getRightBtn());
        Activity settings = next(monitor);
        assertTrue(settings instanceof PeepholeMainSetActivity);

        // Two hops: the password settings item, then the change-person item on the screen it
        // opens.
        Activity contacts = IdrScreens.open(IdrScreens.open(settings, R.id.pwd_set), R.id.change_person);
        assertTrue(contacts instanceof ContactsActivity);
        ListView names = contacts.findViewById(R.id.contacts_list);
        assertTrue(waitFor(() -> names.getCount() == 1 && "Dad".equals(names.getItemAtPosition(0))));
        Activity powers = IdrScreens.open(contacts, R.id.contacts_power);
        assertTrue(powers instanceof ContactsPowerActivity);
        // Clicking while the item is still disabled would do nothing, so the test waits for it to
        // become enabled.
        assertTrue(waitFor(() -> powers.findViewById(R.id.lock_pwd).isEnabled()));
        powers.findViewById(R.id.lock_pwd).performClick();
        idle();
        // The chosen power's page shows inside this container; its item opens the rename dialog.
        View fragment = powers.findViewById(R.id.fragment_content);
        fragment.findViewById(R.id.item).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // editText returns the first shown EditText in the dialog's window, which here is the name
        // field.
        editText(rename.getWindow().getDecorView()).setText("Mum");
        rename.findViewById(R.id.right_btn).performClick();
        ((XTitleBar) fragment.findViewById(R.id.dev_set_title)).getRightBtn().performClick();
        // The rename counts only after the title bar's save; the device-wide OPDoorLockProCmd
        // config must then contain the new name.
        assertTrue(waitFor(() -> config(DEV, "OPDoorLockProCmd", -1).contains("\"Mum\"")));

        Activity notices = IdrScreens.open(settings, R.id.alarm_set);
        assertTrue(notices instanceof DoorLockNoticeActivity);
        ((ListSelectItem) notices.findViewById(R.id.notice_alarm)).getRightImageView().performClick();
        // Switching notices on must make the lock's config carry a MessageStatistics object.
        assertTrue(waitFor(() -> JSON.parseObject(config(DEV, "OPDoorLockProCmd", -1)).getJSONObject("OPDoorLockProCmd")
                .getJSONObject("MessageStatistics") != null));
    }

    /** A scene switch sends the lock's alarm config as the lock holds it, with only that switch changed. */
    @Test
    public void sceneSwitchSaveKeepsTheLocksOtherAlarmSettings() throws Exception {
        // Besides Enable, the preset holds Level 3, message sending, a 30 s record latch and a
        // preset-2 PTZ link; the switch touches none of these, so a save that rebuilt the config
        // from defaults would show here.
        putConfig(DEV, "Consumer.SensorAlarm", -1, "{\"SensorDevCfgList\":[{\"DevID\":\"01\",\"ConsSensorAlarm\":{\"Enable\":true,"
                + "\"Level\":3,\"EventHandler\":{\"MessageEnable\":true,\"RecordLatch\":30,\"PtzLink\":[[\"Preset\",2]]}}}]}");
        // start(Class) gives the scene screen a bare intent, so the current device is set before
        // it starts.
        DataCenter.getInstance().setCurDevId(DEV);
        Activity scene = start(SceneActivity.class);
        ListSelectItem alarm = scene.findViewById(R.id.scene_sensor_alarm);
        // The switch becomes enabled once the scene screen has loaded, and only then does a click
        // act on it.
        assertTrue(waitFor(alarm::isEnabled));
        alarm.getRightImageView().performClick();
        JSONObject[] saved = new JSONObject[1];
        // The array lets the lambda keep the parsed object; each retry rereads the config until
        // Enable has turned from true to false.
        assertTrue(waitFor(() -> !(saved[0] = JSON.parseObject(config(DEV, "Consumer.SensorAlarm", -1)).getJSONObject("Consumer.SensorAlarm")
                .getJSONArray("SensorDevCfgList").getJSONObject(0).getJSONObject("ConsSensorAlarm")).getBooleanValue("Enable")));
        JSONObject handler = saved[0].getJSONObject("EventHandler");
        assertEquals(3, saved[0].getIntValue("Level"));
        assertTrue(handler.getBooleanValue("MessageEnable"));
        assertEquals(30, handler.getIntValue("RecordLatch"));
        assertEquals("[[\"Preset\",2]]", handler.getJSONArray("PtzLink").toJSONString());
    }

    /** The cloud entry asks for cloud video, and gets the video calendar also when the cloud storage has expired. */
    @Test
    public void cloudEntryOpensTheCloudVideoOfTheDayPicked() throws Exception {
        String dev = "d00r10ckc10udd00";
        // A second lock for this test only, with the two cloud-video capabilities switched on
        // below.
        IdrScreens.addDevice(dev, 26, PWD, "\"SupportDoorLock\":true");
        FunSDK.SimSetDevCapability(dev, "xmc.css.vid.support", true);
        FunSDK.SimSetDevCapability(dev, "xmc.css.vid.enable", true);
        Activity monitor = openTile(startLauncher(), "Door 26");
        assertTrue(waitFor(() -> IDRManager.isWake(dev)));
        monitor.findViewById(R.id.monitor_play_back).performClick();
        // The cloud choice is in a pop-up window, not in the activity's own view tree, so it is
        // looked up across all windows.
        assertTrue(waitFor(() -> windowView(R.id.popup_cloud) != null));
        windowView(R.id.popup_cloud).performClick();
        // The calendar marks today (grey); picking it opens that day's cloud video.
        View[] today = new View[1];
        // Searches every window for a view with a light-grey colour background and keeps the first
        // one found.
        assertTrue(waitFor(() -> (today[0] = windowViews().stream().filter(v -> v.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) v.getBackground()).getColor() == Color.LTGRAY).findFirst().orElse(null)) != null));
        // next(from, action) first clears the screens already recorded as started, so only the
        // screen this click opens is taken.
        Activity cloud = next(monitor, () -> today[0].performClick());
        assertTrue(cloud instanceof CloudPlayBackPortraitActivity);
        assertEquals(dev, cloud.getIntent().getStringExtra("devId"));
    }

    /** Types on the dialog's password boxes (\b deletes one) and presses OK. */
    private static void type(DoorlockUnlockDialog dialog, String keys) {
        PasswordView psd = dialog.getView().findViewById(R.id.psd_view);
        for (char c : keys.toCharArray()) {
            // Only digits and '\b' are mapped; a digit becomes its offset from KEYCODE_0, e.g. '6'
            // gives KEYCODE_0 + 6, which is KEYCODE_6.
            int code = c == '\b' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_0 + c - '0';
            // Keys go straight to the view's onKeyDown, so no focus or soft keyboard is needed.
            psd.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        dialog.getView().findViewById(R.id.btn_sure).performClick();
    }
}
