package com.sydevia.devset;

import static com.sydevia.devset.DevSetScreens.DEV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12, job 2: a changed setting (image flip) is saved to the device and shown when the screen opens again; issue 23: a rename too. */
public class ChangeSettingTest extends Screens {

    @Test
    public void flippedImageIsSavedAndShownWhenOpenedAgain() throws Exception {
        DevSetScreens.addCamera();
        putConfig(DEV, "ChannelTitle", -1, "[\"Camera\"]");
        putConfig(DEV, "MultiLanguage", -1, "[\"English\"]");
        putConfig(DEV, "General.Location.Language", -1, "\"English\"");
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
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(rename.getWindow().getDecorView()).setText("Garage");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> again.getString(R.string.common_save_success).equals(ShadowToast.getTextOfLatestToast())));
        Activity home = startLauncher();
        assertTrue(waitFor(() -> tiles(home).stream().anyMatch(t -> t.startsWith("Garage|"))));
    }

    /** The screen shows the device's values once it shows the device's name. */
    private static boolean loaded(Activity basic) {
        return "Camera".equals(((ListSelectItem) basic.findViewById(R.id.set_dev_name)).getRightText());
    }
}
