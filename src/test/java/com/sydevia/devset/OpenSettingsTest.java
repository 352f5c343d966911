/*
 * Writes the camera's SystemFunction abilities, opens its settings and checks which entries show.
 * Each entry is tapped, and the test checks that the expected screen opens. Leaving the blue
 * button screen must release the SDK id its view model registered.
 */
package com.sydevia.devset;

import static com.sydevia.devset.DevSetScreens.DEV;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lib.FunSDK;
import com.sydevia.devset.bluebutton.AddBlueAlarmButtonActivity;
import com.sydevia.devset.cameralink.CameraLinkSetActivity;
import com.sydevia.devset.onekeyshading.view.OneKeyShadingActivity;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A device's settings show the entries its abilities allow, each opening its screen. */
public class OpenSettingsTest extends Screens {

    @Test
    public void settingsShowWhatTheDeviceSupportsAndEachEntryOpensItsScreen() throws Exception {
        DevSetScreens.addCamera();
        // The ability flags decide the entries: mask video, camera link through
        // ConsSensorAlarmLink, and the blue button manager.
        putConfig(DEV, "SystemFunction", -1, "{\"AlarmFunction\":{\"ConsumerRemote\":true,\"SensorAlarmCenter\":true},\"OtherFunction\":"
                + "{\"SupportOneKeyMaskVideo\":true,\"SupportTimingSleep\":true,\"SupportGunBallTwoSensorPtzLocate\":true,"
                + "\"SupportBleButtonManager\":true,\"SupportConsSensorAlarmLink\":true}}");
        Activity settings = DevSetScreens.openSettings();

        // The abilities arrive asynchronously, so the first check waits; the rest run once the
        // settings are laid out.
        assertTrue(waitFor(() -> DevSetScreens.shown(settings, R.id.one_key_mask_video)));
        assertTrue(DevSetScreens.shown(settings, R.id.basic_camera_link));
        // Timing sleep stays hidden even though SupportTimingSleep is true.
        assertFalse(DevSetScreens.shown(settings, R.id.timing_sleep));
        assertTrue(DevSetScreens.shown(settings, R.id.lis_blue_button_manager));
        // The smart device entry stays hidden whatever the device reports.
        assertFalse(DevSetScreens.shown(settings, R.id.smart_device_set));
        // The password-and-permission entry stays hidden as well.
        assertFalse(DevSetScreens.shown(settings, R.id.psd_and_per));

        // DevSetScreens.open taps the entry and returns the screen it starts.
        assertTrue(DevSetScreens.open(settings, R.id.basic_set) instanceof DevBasicSettingActivity);
        assertTrue(DevSetScreens.open(settings, R.id.psd_manage) instanceof DevPsdManageActivity);
        assertTrue(DevSetScreens.open(settings, R.id.storage_manage) instanceof DevStorageSettingActivity);
        assertTrue(DevSetScreens.open(settings, R.id.record_set) instanceof DevRecordSettingActivity);
        assertTrue(DevSetScreens.open(settings, R.id.advanced_set) instanceof DevAdvancedSettingActivity);
        assertTrue(DevSetScreens.open(settings, R.id.general) instanceof DevAboutSettingActivity);
        assertTrue(DevSetScreens.open(settings, R.id.one_key_mask_video) instanceof OneKeyShadingActivity);
        assertTrue(DevSetScreens.open(settings, R.id.basic_camera_link) instanceof CameraLinkSetActivity);
        Activity buttons = DevSetScreens.open(settings, R.id.lis_blue_button_manager);
        assertTrue(buttons instanceof AddBlueAlarmButtonActivity);

        // Leaving the blue button screen lets go of its SDK listener.
        int user = ReflectionHelpers.getField(ReflectionHelpers.getField(buttons, "addBlueAlarmButtonViewModel"), "userId");
        Screens.back(buttons);
        // A different id from GetId is taken as the sign that the old registration was released.
        assertNotEquals(user, FunSDK.GetId(user, (msg, content) -> 0));
    }
}
