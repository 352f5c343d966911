/*
 * Runs the pet feeder end to end against the FunSDK simulator. Before each test the app state is
 * reset and one feeder is added. Tests open its tile, add plans with the add screen's defaults
 * (10:30 every day, 3 servings, as the assertions expect), then edit and delete them. They feed at
 * once and find the feeding in the history, and walk the settings: night vision, sound recording
 * and about. After a child screen closes, the earlier screen is resumed so it reloads what the
 * device now holds. The landscape test adds a second feeder whose plans live in the device's
 * OPFeedBook config.
 */
package com.xm.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.constant.AppConstant;
import com.jf.arms.utils.SPUtil;
import com.lib.FunSDK;
import com.xm.csee.Screens;
import com.xm.monitor.DeviceScreens;
import com.xm.pet.mvp.view.activity.PetFeedMonitorHomeActivity;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.XTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The pet feeder: add, edit and delete a feeding plan, feed now and see it in the
 * feeding history, set the night vision mode and read it back, record a feeding sound and send it.
 */
public class PetFeederTest extends Screens {
    private static final String DEV = "c1b2c3d4e5f60001";
    private static final String DEV_LANDSCAPE = "c1b2c3d4e5f60002";

    @Before
    public void addDevice() {
        // Resets click guards and the ARouter context, then empties the simulator so each test
        // sees only its own feeder.
        DeviceScreens.freshStart();
        FunSDK.SimClear();
        FunSDK.SimPutDevice(DEV, "Feeder", "admin", "", 0, "xmfeed01", "00:12:34:56:78:f1");
        // Only the main feeder is added here; the landscape test adds its own second device.
        FunSDK.SysAddDevice(0, DEV, "Feeder", "admin", "", 0, 0);
    }

    @Test
    public void feederPlansFeedsSetsNightVisionAndTakesASound() throws Exception {
        Activity home = openTile(startLauncher(), "Feeder");
        tap(home.findViewById(R.id.bc_feed_plan));
        Activity plans = next(home);
        // A fresh simulator holds no plans, so the empty view must show first.
        assertTrue(waitFor(() -> plans.findViewById(R.id.rl_empty).isShown()));
        tap(plans.findViewById(R.id.tv_add));
        Activity add = next(plans);
        // OK accepts the add screen's defaults; clickText's result is asserted, so a missing
        // button fails the test.
        assertTrue(clickText(add.getString(android.R.string.ok)));
        assertTrue("shown: " + windowTexts(), waitFor(add::isFinishing));
        // The list is resumed after the add screen closes, so it loads the new plan.
        resume(plans);
        RecyclerView list = plans.findViewById(R.id.ry_plan_list);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_feed_amount);
        assertTrue(amount.getText().toString(), amount.getText().toString().contains("3"));
        // A new plan feeds at 10:30 every day; the home shows when it feeds next.
        assertEquals("10:30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // Every day's name joined by spaces is how the row shows a plan that runs on all days.
        assertEquals(String.join(" ", AppConstant.weekStr(plans)), ((TextView) list.getChildAt(0).findViewById(R.id.tv_frequency)).getText().toString());
        Calendar next = Calendar.getInstance();
        // Sets today at 10:30:00; set leaves the current milliseconds in place, which the
        // minute-level format below ignores.
        next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DATE), 10, 30, 0);
        // If 10:30 today is not after now, the next run is tomorrow: at 09:00 the tip names today
        // 10:30, at 11:00 it names tomorrow 10:30.
        next.add(Calendar.DATE, next.getTimeInMillis() <= System.currentTimeMillis() ? 1 : 0);
        String tip = home.getString(R.string.pet_feed_nearest_plan, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(next.getTime()), 3);
        // The home is resumed so it reads the new plan and rebuilds its tip.
        resume(home);
        TextView tips = home.findViewById(R.id.tv_tips);
        assertTrue(tips.getText().toString(), waitFor(() -> tip.contentEquals(tips.getText())));

        list.getChildAt(0).findViewById(R.id.csl_body).performClick();
        // Tapping the row body opens the edit screen for that plan.
        Activity edit = next(plans);
        assertTrue(clickText(edit.getString(android.R.string.ok)));
        assertTrue("shown: " + windowTexts(), waitFor(edit::isFinishing));
        resume(plans);
        // Saving the edit still leaves one row, so the plan was replaced, not duplicated.
        assertTrue(waitFor(() -> list.getChildCount() == 1));

        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertTrue(waitFor(() -> plans.findViewById(R.id.rl_empty).isShown()));

        tap(home.findViewById(R.id.bc_one_key_feed));
        // Feeding at once writes an OPFeedHistory entry with Servings 3 to the simulator, which
        // the history screen then lists.
        assertTrue(waitFor(() -> config(DEV, "OPFeedHistory", -1).contains("\"Servings\":3")));
        tap(home.findViewById(R.id.bc_feed_record));
        Activity history = next(home);
        String fed = history.getString(R.string.pet_feed_record_serving, 3);
        assertTrue("shown: " + windowTexts(), waitFor(() -> windowTexts().contains(fed)));

        tap(((XTitleBar) home.findViewById(R.id.xb_title_bar_tran)).getRightBtn());
        Activity settings = next(home);
        tap(settings.findViewById(R.id.lsi_infrared_mode));
        RecyclerView modes = next(settings).findViewById(R.id.ry_mode_list);
        // Three modes are listed, and row 0 starts as the chosen one.
        assertTrue("shown: " + windowTexts(), waitFor(() -> modes.getChildCount() == 3 && nightVisionRow(modes, 0) == 1));
        modes.getChildAt(1).performClick();
        // Choosing row 1 stores DayNightColor "0x00000001" in the device's Camera.Param.
        assertTrue(waitFor(() -> config(DEV, "Camera.Param", -1).contains("\"DayNightColor\":\"0x00000001\"")));
        tap(settings.findViewById(R.id.lsi_infrared_mode));
        RecyclerView again = next(settings).findViewById(R.id.ry_mode_list);
        // On a newly opened list row 1 is marked chosen, so the mode was read back from the
        // device.
        assertTrue(waitFor(() -> again.getChildCount() == 3 && nightVisionRow(again, 1) == 1));

        // The phone's microphone gives 10 s of sound (the longest recording) in about 0.1 s.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, so the thread that reads the recorder can still
                    // see the interruption.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        tap(settings.findViewById(R.id.lsi_sound_record));
        Activity sound = next(settings);
        tap(sound.findViewById(R.id.giv_record));
        TextView state = sound.findViewById(R.id.tv_sound_record_state);
        // The state text must reach the record-start string before upload is tapped.
        assertTrue(waitFor(() -> state.getText().toString().equals(sound.getString(R.string.pet_function_record_start))));
        tap(sound.findViewById(R.id.btn_upload));
        assertTrue(clickText(sound.getString(android.R.string.ok)));
        assertTrue("shown: " + windowTexts(), waitFor(sound::isFinishing));
        // The file sent to the device as file 1 must be 10 × 16000 = 160,000 bytes long.
        assertEquals(10 * 16000, FunSDK.SimGetFile(DEV, 1).length);

        tap(settings.findViewById(R.id.lsi_about));
        Activity about = next(settings);
        // The about screen shows the version text reported by the simulator.
        assertTrue("shown: " + texts(about), waitFor(() -> texts(about).contains("V1.00.0.SIM")));
    }

    /** A plan on one chosen day (two days on) lists only that day, and the home's next plan is that day's run. */
    @Test
    public void planRunsOnlyOnItsChosenDays() throws Exception {
        Activity home = openTile(startLauncher(), "Feeder");
        tap(home.findViewById(R.id.bc_feed_plan));
        Activity plans = next(home);
        tap(plans.findViewById(R.id.tv_add));
        Activity add = next(plans);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, 2);
        // Gives 0 for Sunday up to 6 for Saturday; for example, two days after a Friday is Sunday,
        // so day is 0. This assumes the week cells are in that order.
        int day = next.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        RecyclerView days = add.findViewById(R.id.ry_week_select);
        for (int i = 0; i < 7; i++) {
            View cell = days.findViewHolderForAdapterPosition(i).itemView;
            // Each cell must be laid out and visible so the tap reaches it.
            assertTrue(cell.isShown() && cell.getHeight() > 0);
            if (i != day) {
                // The add screen starts with every day chosen, so tapping all cells except one
                // leaves only that day.
                tap(cell);
            }
        }
        assertTrue(clickText(add.getString(android.R.string.ok)));
        assertTrue("shown: " + windowTexts(), waitFor(add::isFinishing));
        resume(plans);
        RecyclerView list = plans.findViewById(R.id.ry_plan_list);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // The row now shows only the chosen day's name instead of the whole week.
        assertEquals(AppConstant.weekStr(plans)[day], ((TextView) list.getChildAt(0).findViewById(R.id.tv_frequency)).getText().toString());
        // The tip names the day two days on at 10:30, whatever the time today, because only that
        // day is chosen.
        String tip = home.getString(R.string.pet_feed_nearest_plan, new SimpleDateFormat("yyyy.MM.dd").format(next.getTime()) + " 10:30", 3);
        resume(home);
        TextView tips = home.findViewById(R.id.tv_tips);
        assertTrue(tips.getText().toString(), waitFor(() -> tip.contentEquals(tips.getText())));
    }

    /** The landscape monitor keeps its plans on the feeder itself and feeds by device command. */
    @Test
    public void landscapeFeederKeepsItsPlanAndFeeds() throws Exception {
        // Uses the same sixth argument as the main feeder, under its own id and name.
        FunSDK.SimPutDevice(DEV_LANDSCAPE, "Kitchen", "admin", "", 0, "xmfeed01", "00:12:34:56:78:f2");
        FunSDK.SysAddDevice(0, DEV_LANDSCAPE, "Kitchen", "admin", "", 0, 0);
        // Its live view found a fisheye lens before (MonitorVideoPresenter keeps that on the phone).
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setSettingParam("is_fish" + DEV_LANDSCAPE, true);
        Activity home = openTile(startLauncher(), "Kitchen");
        assertEquals(PetFeedMonitorHomeActivity.class, home.getClass());
        tap(home.findViewById(R.id.bc_feed_plan));
        Activity plans = next(home);
        tap(plans.findViewById(R.id.tv_add));
        Activity add = next(plans);
        assertTrue(clickText(add.getString(android.R.string.ok)));
        assertTrue("shown: " + windowTexts(), waitFor(add::isFinishing));
        // Right after the add, the plan is already in the device's OPFeedBook config, before the
        // list reloads.
        assertTrue(config(DEV_LANDSCAPE, "OPFeedBook", -1).contains("\"servings\":3"));
        resume(plans);
        RecyclerView list = plans.findViewById(R.id.ry_plan_list);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        assertEquals("10:30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        list.getChildAt(0).findViewById(R.id.csl_body).performClick();
        Activity edit = next(plans);
        assertTrue(clickText(edit.getString(android.R.string.ok)));
        assertTrue("shown: " + windowTexts(), waitFor(edit::isFinishing));
        // Splitting on "servings" gives two parts only when the key occurs once, so the edit
        // replaced the plan and did not add one.
        assertEquals(2, config(DEV_LANDSCAPE, "OPFeedBook", -1).split("\"servings\"").length);
        // The device keeps the plan time with seconds, as "10:30:00".
        assertTrue(config(DEV_LANDSCAPE, "OPFeedBook", -1).contains("\"time\":\"10:30:00\""));
        resume(plans);
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertTrue(waitFor(() -> plans.findViewById(R.id.rl_empty).isShown()));

        // Here the feeding is checked only in the history screen, not in a device config.
        tap(home.findViewById(R.id.bc_one_key_feed));
        tap(home.findViewById(R.id.bc_feed_record));
        Activity history = next(home);
        String fed = history.getString(R.string.pet_feed_record_serving, 3);
        assertTrue("shown: " + windowTexts(), waitFor(() -> windowTexts().contains(fed)));
    }

    /** Whether the night vision mode's row is marked chosen (1) or not (0). */
    private static int nightVisionRow(RecyclerView modes, int row) {
        // The row's right value marks the chosen mode (1 for chosen, 0 for not), as the night
        // vision checks above read it.
        return ((ListSelectItem) modes.getChildAt(row).findViewById(R.id.lsi_infrared_mode_state)).getRightValue();
    }
}
