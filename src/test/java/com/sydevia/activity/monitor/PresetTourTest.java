/*
 * Tests for a simulated PTZ camera. The first test uses the live view's PTZ panel to add three
 * presets by tapping the empty add cell and naming each one, and builds a tour by tapping each
 * preset's index label. It then renames and deletes presets in the editor, checking the camera's
 * Uart.PTZPreset and Uart.PTZTour configs after each step. Finally it runs the panorama capture
 * over the configured horizontal range. The second test saves a rename while the camera is offline
 * and expects a failure toast, with the editor left open. The cell, type, names and tour helpers
 * read the preset grid, the naming dialog and the stored JSON.
 */
package com.sydevia.activity.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.sdk.bean.preset.PresetBean;
import com.mobile.main.DataCenter;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.devset.panoramic.view.PanoramicPTZActivity;
import com.sydevia.devset.panoramic.view.ShowPanormicActivity;
import com.sydevia.devset.preset.view.PresetEditActivity;
import com.sydevia.devset.preset.view.PresetEditAllActivity;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/** Presets and the tour of a PTZ camera, and the panorama screens of a panoramic one. */
public class PresetTourTest extends Screens {
    /**
     * Serial used for every simulator call and config read in this class.
     */
    private static final String DEV = "5a5b7e7f80810905";

    @Test
    public void presetsAndTourAreKeptAndThePanoramaIsMade() throws Exception {
        // Starts each test from an empty simulator, so names() and tour() read only what this test
        // writes.
        FunSDK.SimClear();
        addDevice(DEV, "Porch", "", 0);
        // These abilities turn on the PTZ direction panel, named presets and the tour.
        FunSDK.SimSetDevAbility(DEV, "OtherFunction/SupportPTZDirectionControl", 1);
        FunSDK.SimSetDevAbility(DEV, "OtherFunction/SupportSetPTZPresetAttribute", 1);
        FunSDK.SimSetDevAbility(DEV, "OtherFunction/SupportPTZTour", 1);
        // A panoramic PTZ: it knows its horizontal range.
        putConfig(DEV, "GoToPosition", -1, "{\"HorSteps\":800,\"HorNow\":0,\"VerStart\":0}");
        Activity home = startLauncher();
        // With the Choreographer paused, frame callbacks run only as the test's clock moves, not
        // on their own.
        ShadowChoreographer.setPaused(true);
        MonitorActivity live = openTile(home, "Porch");
        assertTrue(waitFor(live::isVideoPlaying));

        live.findViewById(R.id.monitor_ptz).performClick();
        // The panel's other tab holds the preset and tour entries.
        tap(live.findViewById(R.id.normal_tv));
        // The panel shows two entries: the first leads to the preset grid, the second to the tour.
        assertTrue(waitFor(() -> shown(live, R.id.btn_item).size() == 2));
        tap(shown(live, R.id.btn_item).get(0));
        // Each pass taps the add cell, which shows an empty name and so matches "", names it in
        // the dialog, and waits for the named cell.
        for (String name : new String[]{"Gate", "Yard", "Pool"}) {
            assertTrue(waitFor(() -> cell(live, "") != null));
            tap(cell(live, ""));
            assertTrue(type(name));
            assertTrue(waitFor(() -> cell(live, name) != null));
        }
        // names() reads the camera's config, so this checks the stored order, not just the grid.
        assertEquals("[Gate, Yard, Pool]", names().toString());
        tap(cell(live, "Gate"));
        // Presets get ids in the order they were added, so Gate, added first, has id 1; tapping
        // its cell moves the camera there.
        assertTrue(waitFor(() -> FunSDK.SimGetPtzPreset(DEV) == 1));

        // The tour: the presets picked in turn.
        tap(shown(live, R.id.btn_item).get(0));
        tap(shown(live, R.id.btn_item).get(1));
        for (String name : new String[]{"Gate", "Yard", "Pool"}) {
            // The index label is tappable only once enabled; waiting avoids a tap that is ignored.
            assertTrue(waitFor(() -> cell(live, name) != null && cell(live, name).findViewById(R.id.tv_tour_index).isEnabled()));
            tap(cell(live, name).findViewById(R.id.tv_tour_index));
            // A non-empty label shows the preset took its place in the tour.
            assertTrue(waitFor(() -> !((TextView) cell(live, name).findViewById(R.id.tv_tour_index)).getText().toString().isEmpty()));
        }
        // The tour holds ids in the order tapped: Gate 1, Yard 2, Pool 3.
        assertEquals("[1, 2, 3]", tour().toString());
        assertTrue(live.findViewById(R.id.start_tour).isEnabled());

        // Rename and delete in the preset editor; a deleted preset leaves the tour.
        Activity edit = next(live, () -> tap(live.findViewById(R.id.edit_set)));
        assertTrue(edit instanceof PresetEditAllActivity);
        tap(row(edit, "Yard"));
        assertTrue(clickText(edit.getString(R.string.player_rename)));
        assertTrue(type("Garden"));
        assertTrue(waitFor(() -> names().toString().equals("[Gate, Garden, Pool]")));
        tap(row(edit, "Pool"));
        assertTrue(clickText(edit.getString(R.string.common_delete_text)));
        assertTrue(clickText(edit.getString(android.R.string.ok)));
        // The deletion must reach both the camera's config and the editor's list.
        assertTrue(waitFor(() -> names().toString().equals("[Gate, Garden]") && !texts(edit).contains("Pool")));
        // Deleting Pool, id 3, removes its stop, leaving [1, 2].
        assertEquals("[1, 2]", tour().toString());
        back(edit);
        // resume brings live view back to the resumed state after the editor closes.
        resume(live);

        // The panorama: the PTZ turns over its range taking nine pictures, which the next screen joins.
        assertTrue(waitFor(() -> live.findViewById(R.id.show_panorama).getVisibility() == View.VISIBLE));
        Activity ptz = next(live, () -> tap(live.findViewById(R.id.show_panorama)));
        assertTrue(ptz instanceof PanoramicPTZActivity);
        // Tapping the progress bar runs the capture and starts the screen that joins the pictures.
        Activity shown = next(ptz, () -> tap(ptz.findViewById(R.id.progress_bar)));
        assertTrue(shown instanceof ShowPanormicActivity);
        List<String> shots = shown.getIntent().getStringArrayListExtra("imgList");
        assertEquals(9, shots.size());
        assertTrue(shots.stream().allMatch(shot -> new File(shot).exists()));
        // HorNow ends equal to HorSteps, 800, meaning the PTZ turned across its whole range.
        assertEquals(800, JSON.parseObject(config(DEV, "GoToPosition", -1)).getJSONObject("GoToPosition").getIntValue("HorNow"));
    }

    /** A rename that the camera does not take is reported, and the editor stays open. */
    @Test
    public void renameTheCameraDoesNotTakeIsReported() throws Exception {
        FunSDK.SimClear();
        addDevice(DEV, "Porch", "", 0);
        // The editor is started without live view, so DEV is made the current device directly.
        DataCenter.getInstance().setCurDevId(DEV);
        PresetBean gate = new PresetBean();
        gate.presetId = 1;
        gate.name = "Gate";
        Activity edit = start(new Intent(RuntimeEnvironment.getApplication(), PresetEditActivity.class)
                .putExtra("PRESET_BEAN", gate).putExtra("SUPPORT_SET_NAME", true));
        // With the camera offline, the save cannot reach it.
        FunSDK.SimSetDevOnline(DEV, false);
        tap(((XTitleBar) edit.findViewById(R.id.xtb_edit_preset)).getRightTextView());
        // getTextOfLatestToast returns a CharSequence, and String.valueOf turns it into a String
        // for equals.
        assertTrue(waitFor(() -> "operator_failed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(edit.isFinishing());
    }

    /** The preset grid's cell showing this name (the add cell shows none), or null. */
    private static View cell(Activity live, String name) {
        // shown returns the visible views with this id; each name label is checked against the
        // wanted name.
        for (View view : shown(live, R.id.tv_preset_name)) {
            if (name.contentEquals(((TextView) view).getText())) {
                // row turns the matching label into its grid cell, which callers tap or search for
                // the tour index.
                return row(view);
            }
        }
        return null;
    }

    /** Types the name into the naming dialog shown and presses OK. */
    private static boolean type(String name) {
        // The naming dialog's EditText is found inside the latest dialog's window.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(name);
        return clickText(RuntimeEnvironment.getApplication().getString(android.R.string.ok));
    }

    /** The preset names the camera holds, in order. */
    private static List<Object> names() {
        // The config nests the presets as an object keyed Uart.PTZPreset, holding an array per
        // channel; channel 0 is read.
        JSONArray presets = JSON.parseObject(config(DEV, "Uart.PTZPreset", 0)).getJSONArray("Uart.PTZPreset").getJSONArray(0);
        return presets.stream().map(p -> ((JSONObject) p).getString("PresetName")).collect(Collectors.toList());
    }

    /** The preset ids of the camera's tour, in order. */
    private static List<Object> tour() {
        JSONArray tours = JSON.parseObject(config(DEV, "Uart.PTZTour", 0)).getJSONArray("Uart.PTZTour").getJSONArray(0);
        // Only the first tour is read, and each stop yields its preset Id.
        return tours.getJSONObject(0).getJSONArray("Tour").stream()
                .map(p -> ((JSONObject) p).getIntValue("Id")).collect(Collectors.toList());
    }
}
