package com.sydevia.devset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 12, job 2: a changed setting (image flip) is saved to the device and shown when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class ChangeSettingTest {

    @After
    public void closeScreens() {
        DevSetScreens.closeAll();
    }

    @Test
    public void flippedImageIsSavedAndShownWhenOpenedAgain() throws Exception {
        DevSetScreens.addCamera();
        DevSetScreens.putConfig("ChannelTitle", -1, "[\"Camera\"]");
        DevSetScreens.putConfig("MultiLanguage", -1, "[\"English\"]");
        DevSetScreens.putConfig("General.Location.Language", -1, "\"English\"");
        DevSetScreens.putConfig("Camera.Param", 0, "{\"PictureFlip\":\"0x00000000\",\"PictureMirror\":\"0x00000000\",\"DncThr\":30}");
        Activity settings = DevSetScreens.openSettings();

        Activity basic = DevSetScreens.open(settings, R.id.basic_set);
        assertTrue(DevSetScreens.waitFor(() -> loaded(basic)));
        ListSelectItem flip = basic.findViewById(R.id.set_flip_ud);
        assertEquals(0, flip.getRightValue());
        DevSetScreens.tap(flip);
        assertTrue(DevSetScreens.waitFor(() -> basic.getString(R.string.common_save_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0x00000001", JSON.parseObject(DevSetScreens.readConfig("Camera.Param", 0))
                .getJSONObject("Camera.Param").getString("PictureFlip"));

        basic.finish();
        Activity again = DevSetScreens.open(settings, R.id.basic_set);
        assertTrue(DevSetScreens.waitFor(() -> loaded(again)));
        assertEquals(1, ((ListSelectItem) again.findViewById(R.id.set_flip_ud)).getRightValue());
    }

    /** The screen shows the device's values once it shows the device's name. */
    private static boolean loaded(Activity basic) {
        return "Camera".equals(((ListSelectItem) basic.findViewById(R.id.set_dev_name)).getRightText());
    }
}
