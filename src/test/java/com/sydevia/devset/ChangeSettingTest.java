/*
 * Each test adds the camera and seeds or uses the device's config. It opens a settings screen
 * through DevSetScreens, changes one control, and checks both the saved config JSON and what a
 * reopened screen shows. Flip and rename go through the basic screen, language through its
 * spinner, recording and audio through the record screen, and frame rate through the advanced
 * screen's seek bar. A screen is finished before it is reopened from the same settings activity,
 * so the new instance loads its values from the device again.
 */
package com.sydevia.devset;

import static com.sydevia.devset.DevSetScreens.DEV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeSet;

/** A changed setting (image flip) is saved to the device and shown when the screen opens again; a rename too. */
public class ChangeSettingTest extends Screens {

    @Test
    public void flippedImageIsSavedAndShownWhenOpenedAgain() throws Exception {
        DevSetScreens.addCamera();
        // Channel title, language list and current language are seeded so that the basic screen
        // has values to fill its rows, including the "Camera" name that loaded() waits for.
        putConfig(DEV, "ChannelTitle", -1, "[\"Camera\"]");
        putConfig(DEV, "MultiLanguage", -1, "[\"English\"]");
        putConfig(DEV, "General.Location.Language", -1, "\"English\"");
        // PictureFlip starts at 0x00000000, so one tap on the flip row must store 0x00000001 and
        // the reopened row must read 1.
        putConfig(DEV, "Camera.Param", 0, "{\"PictureFlip\":\"0x00000000\",\"PictureMirror\":\"0x00000000\",\"DncThr\":30}");
        Activity settings = DevSetScreens.openSettings();

        Activity basic = DevSetScreens.open(settings, R.id.basic_set);
        assertTrue(waitFor(() -> loaded(basic)));
        ListSelectItem flip = basic.findViewById(R.id.set_flip_ud);
        assertEquals(0, flip.getRightValue());
        tap(flip);
        assertTrue(waitFor(() -> basic.getString(R.string.common_save_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0x00000001", JSON.parseObject(config(DEV, "Camera.Param", 0))
                .getJSONObject("Camera.Param").getString("PictureFlip"));

        basic.finish();
        Activity again = DevSetScreens.open(settings, R.id.basic_set);
        assertTrue(waitFor(() -> loaded(again)));
        assertEquals(1, ((ListSelectItem) again.findViewById(R.id.set_flip_ud)).getRightValue());

        // Renamed (its title drawn for the picture, as text measures on a phone), it is saved and shows on its home tile.
        ShadowToast.reset();
        tap(again.findViewById(R.id.set_dev_name));
        // The latest dialog is the rename prompt; its text field is found through editText on the
        // decor view, and the positive button saves.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(rename.getWindow().getDecorView()).setText("Garage");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> again.getString(R.string.common_save_success).equals(ShadowToast.getTextOfLatestToast())));
        // A new launcher is started and its tile texts are polled; a tile's text starts with the
        // device name followed by "|".
        Activity home = startLauncher();
        assertTrue(waitFor(() -> tiles(home).stream().anyMatch(t -> t.startsWith("Garage|"))));
    }

    /** The language, saved at channel 0, is the device's one language: it shows when the screen opens again. */
    @Test
    public void languageSavedIsShownWhenOpenedAgain() throws Exception {
        DevSetScreens.addCamera();
        Activity settings = DevSetScreens.openSettings();
        Activity basic = DevSetScreens.open(settings, R.id.basic_set);
        ListSelectItem language = basic.findViewById(R.id.lsi_device_language);
        assertTrue(waitFor(() -> "English".equals(language.getRightText())));
        tap(language);
        // Clicking spinner item 1 picks the second language, which the reopened screen must show
        // as German.
        language.getExtraSpinner().performItemClick(null, 1, 1);
        assertTrue(waitFor(() -> basic.getString(R.string.common_save_success).equals(ShadowToast.getTextOfLatestToast())));

        basic.finish();
        Activity again = DevSetScreens.open(settings, R.id.basic_set);
        assertTrue(waitFor(() -> "German".equals(((ListSelectItem) again.findViewById(R.id.lsi_device_language)).getRightText())));
    }

    /** Turning recording off keeps the device's clip length and week of masks; the audio switch sends no stream the device lacks. */
    @Test
    public void recordSwitchAndAudioKeepWhatTheDeviceSent() throws Exception {
        DevSetScreens.addCamera();
        Activity record = DevSetScreens.open(DevSetScreens.openSettings(), R.id.record_set);
        ListSelectItem recording = record.findViewById(R.id.ad_record_switch);
        // The switch is tapped only once it is enabled and on, so the single tap turns recording
        // off.
        assertTrue(waitFor(() -> recording.isEnabled() && recording.getRightValue() == 1));
        tap(recording);
        // The save is detected through the mask of the seventh day (index 6), whose first entry
        // must read 0x00000006.
        assertTrue(waitFor(() -> JSON.parseObject(config(DEV, "Record", 0)).getJSONObject("Record")
                .getJSONArray("Mask").getJSONArray(6).getString(0).equals("0x00000006")));
        JSONObject saved = JSON.parseObject(config(DEV, "Record", 0)).getJSONObject("Record");
        // The saved config must still hold PacketLength 60 and six entries in each day of the
        // mask.
        assertEquals(60, saved.getIntValue("PacketLength"));
        assertEquals(6, saved.getJSONArray("Mask").getJSONArray(0).size());

        tap(record.findViewById(R.id.ad_video_audio));
        // The audio switch must clear AudioEnable in MainFormat at channel 0.
        assertTrue(waitFor(() -> !JSON.parseObject(config(DEV, "Simplify.Encode", 0)).getJSONObject("Simplify.Encode")
                .getJSONObject("MainFormat").getBooleanValue("AudioEnable")));
        // When read for all channels (-1), the first channel's encode must hold only ExtraFormat
        // and MainFormat; the TreeSet sorts the keys so the string comparison does not depend on
        // map order.
        JSONObject encode = JSON.parseObject(config(DEV, "Simplify.Encode", -1)).getJSONArray("Simplify.Encode").getJSONObject(0);
        assertEquals("[ExtraFormat, MainFormat]", new TreeSet<>(encode.keySet()).toString());
    }

    /** The encode settings offer the resolutions the device can encode; a frame rate changed is saved and shown again. */
    @Test
    public void frameRateChangedIsSavedAndShownWhenOpenedAgain() throws Exception {
        DevSetScreens.addCamera();
        Activity settings = DevSetScreens.openSettings();
        Activity advanced = DevSetScreens.open(settings, R.id.advanced_set);
        ListSelectItem fps = advanced.findViewById(R.id.lis_ad_fps);
        assertTrue(waitFor(() -> "25f".equals(fps.getRightText())));
        ListSelectItem resolution = advanced.findViewById(R.id.lis_ad_resolution);
        tap(resolution);
        // The resolution spinner must list exactly two choices before the extra view is closed
        // again.
        assertEquals(2, resolution.getExtraSpinner().getCount());
        resolution.toggleExtraView(true);

        SeekBar bar = fps.getExtraSeekbar();
        // Progress 14 is saved as FPS 15 and shown as "15f", so here the bar's progress is one
        // less than the frame rate.
        bar.setProgress(14);
        // setProgress does not act like a drag, so the listener's onStopTrackingTouch is called
        // directly; the save the test waits for follows that call.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(waitFor(() -> advanced.getString(R.string.common_save_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(15, JSON.parseObject(config(DEV, "Simplify.Encode", 0)).getJSONObject("Simplify.Encode")
                .getJSONObject("MainFormat").getJSONObject("Video").getIntValue("FPS"));

        advanced.finish();
        ListSelectItem again = DevSetScreens.open(settings, R.id.advanced_set).findViewById(R.id.lis_ad_fps);
        assertTrue(waitFor(() -> "15f".equals(again.getRightText())));
    }

    /** The screen shows the device's values once it shows the device's name. */
    private static boolean loaded(Activity basic) {
        return "Camera".equals(((ListSelectItem) basic.findViewById(R.id.set_dev_name)).getRightText());
    }
}
