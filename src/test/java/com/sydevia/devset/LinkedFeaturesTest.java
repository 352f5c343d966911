/*
 * Each test starts from the camera that DevSetScreens adds, with a SystemFunction that turns on
 * the camera link and blue button entries. The camera link test taps the switch, waits for
 * Ptz.GunBallLocate to be enabled, then checks that a reopened screen shows it on. The Wi-Fi test
 * makes the phone report a network and grants location, so the Wi-Fi screen fills in the SSID; the
 * SSID and the typed password must reach NetWork.Wifi. The blue button test saves the alarm
 * switch, then puts a sensor on the device and expects it as a row after tapping add.
 */
package com.sydevia.devset;

import static com.sydevia.devset.DevSetScreens.DEV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.FunSDK;
import com.sydevia.utils.DeviceWifiManager;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The camera link, Wi-Fi and blue alarm button screens set what they show on the device (and pair a button). */
public class LinkedFeaturesTest extends Screens {

    @Before
    public void addCamera() {
        DevSetScreens.addCamera();
        // AlarmFunction is empty, and only the two OtherFunction flags are true; these are the
        // entries the tests below wait for before tapping.
        putConfig(DEV, "SystemFunction", -1, "{\"AlarmFunction\":{},\"OtherFunction\":"
                + "{\"SupportGunBallTwoSensorPtzLocate\":true,\"SupportBleButtonManager\":true}}");
    }

    @Test
    public void cameraLinkSwitchIsSavedOnTheDevice() throws Exception {
        // The link starts disabled, so one tap must turn Enable to true.
        putConfig(DEV, "Ptz.GunBallLocate", -1, "[{\"Enable\":false}]");
        Activity settings = DevSetScreens.openSettings();
        waitFor(() -> DevSetScreens.shown(settings, R.id.basic_camera_link));
        Activity link = DevSetScreens.open(settings, R.id.basic_camera_link);
        ListSelectItem linkSwitch = link.findViewById(R.id.lsi_link_switch);

        tap(linkSwitch);
        assertTrue(waitFor(() -> config(DEV, "Ptz.GunBallLocate", -1).contains("\"Enable\":true")));
        link.finish();
        ListSelectItem again = DevSetScreens.open(settings, R.id.basic_camera_link).findViewById(R.id.lsi_link_switch);
        assertTrue(waitFor(() -> again.getSwitchState() == 1));
    }

    @Test
    public void wifiOfThePhoneIsGivenToTheDevice() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home");
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Location is granted so the app is allowed to read the phone's SSID, which the Wi-Fi
        // screen must show as "Home".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The app's Wi-Fi helper keeps the Wi-Fi service of the test that made it first.
        ReflectionHelpers.setStaticField(DeviceWifiManager.class, "sInstance", null);
        Activity advanced = DevSetScreens.open(DevSetScreens.openSettings(), R.id.advanced_set);
        Activity config = DevSetScreens.open(advanced, R.id.lis_wifi_connection);
        assertEquals("Home", ((EditText) config.findViewById(R.id.wifi)).getText().toString());

        ((EditText) config.findViewById(R.id.wifi_psd)).setText("wifi2468");
        Activity result = DevSetScreens.open(config, R.id.btn_route_set);
        TextView text = result.findViewById(R.id.tv_wifi_config_result);
        // The result screen's text is awaited before the device's Wi-Fi config is read, so the
        // config is checked only after the result is shown.
        assertTrue(waitFor(() -> "search_config_success".contentEquals(text.getText())));
        String device = config(DEV, "NetWork.Wifi", -1);
        // The config string is the failure message, so a failed check shows what the device holds.
        assertTrue(device, device.contains("Home") && device.contains("wifi2468"));
    }

    @Test
    public void blueButtonPairsAndItsAlarmSwitchIsSavedOnTheDevice() throws Exception {
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        Activity settings = DevSetScreens.openSettings();
        // The entry appears only after SystemFunction has been read; the wait's result is not
        // asserted here.
        waitFor(() -> DevSetScreens.shown(settings, R.id.lis_blue_button_manager));
        Activity button = DevSetScreens.open(settings, R.id.lis_blue_button_manager);
        ListSelectItem alarm = button.findViewById(R.id.lsi_alarm_switch);

        tap(alarm);
        // The row's value changes as soon as it is tapped, while the device config is awaited
        // separately below.
        assertEquals(1, alarm.getRightValue());
        assertTrue(waitFor(() -> config(DEV, "Alarm.BlueButtonAlarm", -1).contains("\"Enable\":true")));

        // A button in reach pairs when the app starts pairing and is listed.
        FunSDK.SimPutSensor(DEV, "BB000001", "Bedside button");
        tap(button.findViewById(R.id.iv_add));
        // The failure message lists every window text, showing what was on screen when the name
        // did not appear.
        assertTrue(windowTexts().toString(), waitFor(() -> windowTexts().contains("Bedside button")));
        // The row that holds the button's name must show that name and no other text.
        assertEquals("[Bedside button]", texts(row(button, "Bedside button")).toString());
    }
}
