/*
 * Runs the VIoT lock, the door bell and the DIY camera end to end against the FunSDK simulator.
 * Before each test the app state is reset and three devices are seeded. Each test then starts from
 * the launcher tile, taps through screens with the shared Screens helpers and checks two things:
 * what the screens show, and what the simulator's device config holds after a save. Reopening a
 * screen re-reads the device, so a value seen a second time proves a round trip. The open, save,
 * diyConfig and sleep helpers wrap opening a settings row, saving from the title bar and reading a
 * config back.
 */
package com.xm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.widget.TopTextSeekBar;
import com.lib.FunSDK;
import com.lib.Mps.MpsClient;
import com.xm.csee.Screens;
import com.xm.monitor.mvp.view.DiyCameraPortraitActivity;
import com.xm.monitor.mvp.view.NetworkCheckActivity;
import com.xm.monitor.mvp.view.VIotMonitorActivity;
import com.xm.monitor.mvp.view.ViotDevHomeActivity;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.XTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** VIoT devices and the DIY camera from their home tiles (home, monitors, settings) and the network check. */
public class ViotDeviceTest extends Screens {
    /**
     * These ids seed the simulator and are also the keys for reading its configs back; openTile
     * finds each tile by the name given with its id.
     */
    private static final String LOCK = "b1b2c3d4e5f60011";
    private static final String BELL = "b1b2c3d4e5f60012";
    private static final String DIY = "b1b2c3d4e5f60013";

    @Before
    public void addDevices() {
        // Must come first, so a click guard or an ARouter context left by an earlier test can't
        // swallow this test's first taps.
        DeviceScreens.freshStart();
        // Empties the simulator so devices, alarms and configs from an earlier test never leak
        // into this one.
        FunSDK.SimClear();
        // Each device is both put into the simulator and added to the device list, under the name
        // that openTile later looks for.
        FunSDK.SimPutDevice(LOCK, "Front door", "admin", "", 0, "xmviot01", "00:12:34:56:78:c1");
        FunSDK.SysAddDevice(0, LOCK, "Front door", "admin", "", 0, 0);
        // Seeds light-sleep Mode 0 with one Delay of 300 and a deep-sleep BatThreshold of 10; the
        // power-saving checks below expect Mode to become 2 while Delay stays 300, and the
        // threshold screen to open at 10.
        putConfig(LOCK, "System.Sleep", -1, "{\"LightSleep\":{\"Mode\":0,\"Param\":[{\"Delay\":300}]},\"DeepSleep\":{\"BatThreshold\":10}}");
        FunSDK.SimPutDevice(BELL, "Door bell", "admin", "", 0, "xmviot02", "00:12:34:56:78:c2");
        FunSDK.SysAddDevice(0, BELL, "Door bell", "admin", "", 0, 0);
        FunSDK.SimPutDevice(DIY, "Garage", "admin", "", 0, "xmdiy01", "00:12:34:56:78:c3");
        FunSDK.SysAddDevice(0, DIY, "Garage", "admin", "", 0, 0);
    }

    @Test
    public void lockTileOpensItsHomeMonitorAndSettingsThatTheDeviceKeeps() throws Exception {
        // Alarms of three days (the home lists them all).
        for (int day = 0; day < 3; day++) {
            // Each loop steps back day × 86,400,000 ms, so day 0 is today, 1 is yesterday and 2 is
            // the day before, each formatted in the default time zone as the alarm's date at
            // 08:00.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - day * 86400000L));
            MpsClient.SimAddAlarm(LOCK, "{\"Event\":\"VideoMotion\",\"Channel\":0,\"StartTime\":\"" + date + " 08:00:00\"}");
        }
        Activity launcher = startLauncher();
        Activity home = openTile(launcher, "Front door");
        assertEquals(ViotDevHomeActivity.class, home.getClass());
        RecyclerView alarms = home.findViewById(R.id.rv_alarm_pic_video);
        // The result of waitFor is asserted, so the test fails if the list never reaches exactly
        // the three seeded alarms.
        assertTrue(waitFor(() -> alarms.getAdapter().getItemCount() == 3));
        // The refresh layout holds the list; a row shows the alarm's kind and time (its video half hidden).
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 86400000L));
        assertTrue(waitFor(() -> texts(home.findViewById(R.id.sml_device)).containsAll(Arrays.asList(FunSDK.TS("VideoMotion") + " ", yesterday + " 08:00:00"))));
        // The portrait cover opens the monitor; the test waits for its surface to turn black
        // before it opens settings.
        tap(home.findViewById(R.id.iv_cover_por));
        Activity portrait = next(home);
        View surface = portrait.findViewById(R.id.fl_monitor_surface);
        assertTrue("shown: " + windowTexts(), waitFor(() -> surface.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) surface.getBackground()).getColor() == Color.BLACK));
        // The lambda performs the tap, and next returns the activity that the tap starts.
        Activity settings = next(portrait, () -> tap(((XTitleBar) portrait.findViewById(R.id.xb_title_bar_tran)).getRightBtn()));
        // The lock's settings hide the function row, which the bell test opens.
        assertEquals(View.GONE, settings.findViewById(R.id.lsi_function).getVisibility());

        // Power saving: the monitor mode is kept, and a changed sleep threshold leaves it so.
        Activity saving = open(settings, R.id.lsi_power_saving);
        // trigger0 starts checked because the seeded LightSleep Mode is 0.
        assertTrue(waitFor(() -> ((CompoundButton) saving.findViewById(R.id.rb_trigger0)).isChecked()));
        // Picking the monitor mode and saving writes Mode 2, as the next assertion reads from the
        // simulator.
        tap(saving.findViewById(R.id.csl_mode_monitor));
        save(saving);
        assertEquals(2, sleep().getJSONObject("LightSleep").getIntValue("Mode"));
        // Delay still being 300 shows the save changes only Mode and keeps the existing Param
        // entry.
        assertEquals(300, sleep().getJSONObject("LightSleep").getJSONArray("Param").getJSONObject(0).getIntValue("Delay"));
        Activity again = open(settings, R.id.lsi_power_saving);
        // A newly opened screen showing monitor2 checked proves the mode was read back from the
        // device, not kept in the closed screen.
        assertTrue(waitFor(() -> ((CompoundButton) again.findViewById(R.id.rb_monitor2)).isChecked()));
        // Closing this copy means the next open starts again from the settings screen.
        again.finish();

        Activity threshold = open(settings, R.id.lsi_sleep_threshold);
        SeekBar bar = ((TopTextSeekBar) threshold.findViewById(R.id.top_text_seekbar)).getSeekBar();
        // Progress 10 comes from the seeded DeepSleep BatThreshold.
        assertTrue(waitFor(() -> bar.getProgress() == 10));
        bar.setProgress(30);
        // setProgress never calls onStopTrackingTouch, so the test calls it itself, as a user
        // lifting the thumb would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        save(threshold);
        assertEquals(30, sleep().getJSONObject("DeepSleep").getIntValue("BatThreshold"));
        // Mode is still 2, so saving the threshold keeps the light-sleep mode that was saved
        // earlier.
        assertEquals(2, sleep().getJSONObject("LightSleep").getIntValue("Mode"));

        // PIR detection: the switch turns the device's PIR alarm on.
        ListSelectItem pir = open(settings, R.id.lsi_ipr).findViewById(R.id.lsi_alarm_switch);
        tap(pir);
        // Enable is checked in the simulator's Alarm.PIR.[0] config, not on the screen.
        assertTrue(waitFor(() -> JSON.parseObject(config(LOCK, "Alarm.PIR.[0]", -1)).getJSONObject("Alarm.PIR.[0]").getBooleanValue("Enable")));
        ListSelectItem pirAgain = open(settings, R.id.lsi_ipr).findViewById(R.id.lsi_alarm_switch);
        // Switch state 1 on a newly opened screen shows the value came back from the device.
        assertTrue(waitFor(() -> pirAgain.getSwitchState() == 1));

        // Quick functions are kept on the phone: the manual unlock entry turned off stays off.
        Activity quick = open(settings, R.id.lsi_quick_fun);
        ListSelectItem unlock = quick.findViewById(R.id.lsi_display_manual_unlock_setting);
        // The manual unlock entry starts on (1).
        assertEquals(1, unlock.getSwitchState());
        // The switch is toggled by one raw ACTION_DOWN at (1,1) on its button, with no matching UP
        // event, instead of a tap on the row.
        unlock.findViewById(R.id.btn_switch).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        quick.finish();
        ListSelectItem unlockAgain = open(settings, R.id.lsi_quick_fun).findViewById(R.id.lsi_display_manual_unlock_setting);
        // Reading 0 on a newly opened screen shows the off state was stored.
        assertEquals(0, unlockAgain.getSwitchState());
    }

    @Test
    public void bellTileOpensTheMonitorWhoseBaseSettingTheDeviceKeeps() throws Exception {
        Activity monitor = openTile(startLauncher(), "Door bell");
        assertEquals(VIotMonitorActivity.class, monitor.getClass());
        // The notice is taken from resources, so the check follows whatever text the app shows
        // after a snapshot.
        String snapped = monitor.getString(R.string.player_video_snap_picture_notice);
        tap(monitor.findViewById(R.id.monitor_capture));
        assertTrue("monitor: " + texts(monitor), waitFor(() -> texts(monitor).contains(snapped)));

        // On this monitor, right_ib is the way into settings.
        Activity settings = next(monitor, () -> tap(monitor.findViewById(R.id.right_ib)));
        ListSelectItem flip = open(settings, R.id.lsi_function).findViewById(R.id.lsi_video_flip);
        // Flip starts off (0) in the seeded bell.
        assertTrue(waitFor(() -> flip.getSwitchState() == 0));
        tap(flip);
        assertTrue(waitFor(() -> flip.getSwitchState() == 1));
        // Channel 0's Camera.Param in the simulator now holds PictureFlip as the hex string
        // "0x00000001".
        assertEquals("0x00000001", JSON.parseObject(config(BELL, "Camera.Param", 0)).getJSONObject("Camera.Param").getString("PictureFlip"));
        ListSelectItem reread = open(settings, R.id.lsi_function).findViewById(R.id.lsi_video_flip);
        assertTrue(waitFor(() -> reread.getSwitchState() == 1));
    }

    @Test
    public void diyCameraTileOpensItsMonitorWhoseSwitchModeTheDeviceKeeps() throws Exception {
        Activity camera = openTile(startLauncher(), "Garage");
        assertEquals(DiyCameraPortraitActivity.class, camera.getClass());
        // The monitor's switch 1 turns the camera's switch 1 on; a switch turned elsewhere
        // comes back to the screen as the camera's switch state.
        tap(camera.findViewById(R.id.switch1));
        // Tapping switch 1 sets chnLevel to "0x1" in the camera's DiyCameraCfg.
        assertTrue(waitFor(() -> "0x1".equals(diyConfig().getString("chnLevel"))));
        // A SwitchChn control with Chn "0x2" is sent to the device outside the screen; the screen
        // must pick the change up from the device.
        FunSDK.DevCmdGeneral(0, DIY, 1802, "IOT_SYS_CTRL_REQ", 0, 8000, "{\"Name\":\"SwitchChn\",\"SwitchChn\":[{\"Chn\":\"0x2\"}]}".getBytes(), -1, 0);
        // Switch 2 turns on from that command, and the next line shows switch 1 keeps its earlier
        // on state.
        assertTrue(waitFor(() -> ((ButtonCheck) camera.findViewById(R.id.switch2)).getBtnValue() == 1));
        assertEquals(1, ((ButtonCheck) camera.findViewById(R.id.switch1)).getBtnValue());
        Activity settings = next(camera, () -> tap(((XTitleBar) camera.findViewById(R.id.xb_title_bar_tran)).getRightBtn()));
        Activity mode = open(settings, R.id.lsi_switch_mode);
        ListSelectItem switch1 = mode.findViewById(R.id.lsi_switch1_state);
        // The test waits until the mode row has loaded before it touches switch 1's state.
        assertTrue(waitFor(() -> "Always on".equals(((ListSelectItem) mode.findViewById(R.id.lsi_switch1_mode)).getRightText())));
        tap(switch1);
        // This screen saves with btn_save instead of a title bar button, so the save helper is not
        // used.
        tap(mode.findViewById(R.id.btn_save));
        assertTrue(waitFor(mode::isFinishing));
        // The save sets enable to 1 in the first delayMode entry.
        assertEquals(1, diyConfig().getJSONArray("delayMode").getJSONObject(0).getIntValue("enable"));
        ListSelectItem reread = open(settings, R.id.lsi_switch_mode).findViewById(R.id.lsi_switch1_state);
        assertTrue(waitFor(() -> reread.getSwitchState() == 1));
    }

    /** A lock in trigger mode whose sleep config lists no delay entry saves its power saving. */
    @Test
    public void powerSavingSavesATriggerModeWithoutADelayEntry() throws Exception {
        // Replaces the @Before config with an empty Param list; the save must still finish and
        // keep Mode 0.
        putConfig(LOCK, "System.Sleep", -1, "{\"LightSleep\":{\"Mode\":0,\"Param\":[]},\"DeepSleep\":{\"BatThreshold\":10}}");
        Activity home = openTile(startLauncher(), "Front door");
        tap(home.findViewById(R.id.iv_cover_por));
        Activity portrait = next(home);
        Activity settings = next(portrait, () -> tap(((XTitleBar) portrait.findViewById(R.id.xb_title_bar_tran)).getRightBtn()));
        Activity saving = open(settings, R.id.lsi_power_saving);
        assertTrue(waitFor(() -> ((CompoundButton) saving.findViewById(R.id.rb_trigger0)).isChecked()));
        save(saving);
        // Saving without a change leaves Mode at 0.
        assertEquals(0, sleep().getJSONObject("LightSleep").getIntValue("Mode"));
    }

    /** A DIY camera in interlock mode, with no delay-mode entries, shows its switch mode. */
    @Test
    public void switchModeOpensForAnInterlockCameraWithoutDelayModes() throws Exception {
        // An InterLock config whose delayMode list is empty; the screen must still open and name
        // the mode "Interlock".
        putConfig(DIY, "DiyCameraCfg", -1, "{\"curMode\":\"InterLock\",\"chnLevel\":\"0x0\",\"interLock\":[{\"chn\":\"0x3\",\"enable\":1}],\"delayMode\":[]}");
        Activity camera = openTile(startLauncher(), "Garage");
        Activity settings = next(camera, () -> tap(((XTitleBar) camera.findViewById(R.id.xb_title_bar_tran)).getRightBtn()));
        Activity mode = open(settings, R.id.lsi_switch_mode);
        assertTrue("shown: " + windowTexts(), waitFor(() -> "Interlock".equals(((ListSelectItem) mode.findViewById(R.id.lsi_switch_mode)).getRightText())));
    }

    @Test
    public void networkCheckRunsItsStepsToTheResult() throws Exception {
        // Started directly with the lock's devId extra instead of from a tile.
        Activity check = start(new Intent(RuntimeEnvironment.getApplication(), NetworkCheckActivity.class).putExtra("devId", LOCK));
        tap(check.findViewById(R.id.tv_check_connection_start));
        // The tip view is checked for null before isShown, so the poll can't throw while the view
        // is absent.
        assertTrue("check: " + texts(check), waitFor(() -> check.findViewById(R.id.tv_check_finish_tip) != null
                && check.findViewById(R.id.tv_check_finish_tip).isShown()));
        TextView result = check.findViewById(R.id.tv_check_finish_tip);
        assertTrue(result.getText().toString().startsWith("Network connection check"));
    }

    /** Opens the settings row's screen (shown only where the device's type supports it). */
    private static Activity open(Activity settings, int row) throws InterruptedException {
        // A row hidden for this device type fails here, not later with a tap that does nothing.
        assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        return next(settings, () -> tap(settings.findViewById(row)));
    }

    /** Saves with the title bar's button; the screen closes once the device took it. */
    private static void save(Activity screen) throws InterruptedException {
        // These screens use xb_title_bar, while the monitor screens use xb_title_bar_tran.
        tap(((XTitleBar) screen.findViewById(R.id.xb_title_bar)).getRightBtn());
        assertTrue("shown: " + windowTexts(), waitFor(screen::isFinishing));
    }

    private static JSONObject diyConfig() {
        // The config JSON nests its body under its own name, so the object is unwrapped by that
        // same key; each call reads the simulator again.
        return JSON.parseObject(config(DIY, "DiyCameraCfg", -1)).getJSONObject("DiyCameraCfg");
    }

    private static JSONObject sleep() {
        // Read again on every call, so each assertion sees the config as the latest save left it.
        return JSON.parseObject(config(LOCK, "System.Sleep", -1)).getJSONObject("System.Sleep");
    }
}
