/*
 * Tests a base station's settings screens, reached through its multi-window live view or started
 * directly, against configs preset per channel through FunSDK. liveView builds the monitor's
 * intent, one window per channel, all on the same device; settingsFromLiveView then opens settings
 * from its title bar. The two-channel test gives channels 0 and 1 identical starting configs and
 * checks through value() that each change lands on channel 1 while channel 0 stays as it was.
 * Other tests cover a wireless-channel save that fails while the device is offline, the
 * auto-channel reboot prompt, and live view's flip and mirror, read back through ptz().
 */
package com.sydevia.devset.iot;

import static com.sydevia.devset.iot.IotScreens.GATEWAY;
import static com.sydevia.devset.iot.IotScreens.WBS_IOT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.sydevia.activity.wbs.view.WbsMonitorActivity;
import com.sydevia.devset.DevBasicSettingActivity;
import com.sydevia.devset.intelligentvigilance.view.IntelligentVigilanceActivity;
import com.sydevia.devset.wbs.RelayModeSwitchActivity;
import com.sydevia.devset.wbs.WbsChannelSettingActivity;
import com.sydevia.devset.wbs.smartalertset.view.WbsSmartAlertChnSetActivity;
import com.sydevia.devset.wbs.view.WbsDevSettingActivity;
import com.sydevia.devset.wbs.wirelesschnmanager.view.WirelessChnManagerActivity;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A base station's four-window live view leads to its settings: wireless channel,
 * relay mode and each channel's own settings and smart alert.
 */
public class BaseStationTest extends Screens {
    /**
     * value() always reads this device, so it serves only the two-channel test.
     */
    private static final String WBS = "c3d4e5f6a7b80303";
    /**
     * ptz() always reads this device's channel 0, so it serves only the flip-and-mirror test.
     */
    private static final String HALL = "c3d4e5f6a7b80404";

    @Test
    public void liveViewLeadsToWirelessChannelAndRelayModeSettings() throws Exception {
        // Registers the gateway with no IoT ability; these settings screens do not need one.
        IotScreens.addGateway(null);
        // Mode 1 preset before opening, so the relay screen starts with its base-station box
        // checked.
        putConfig(GATEWAY, "WIFINVR.BaseStationMode", -1, "{\"BaseStaMode\":1}");
        Activity settings = settingsFromLiveView(GATEWAY, "Base", 4);

        settings.findViewById(R.id.lsi_wireless_chn_manager).performClick();
        Activity wireless = next(settings);
        assertTrue(wireless instanceof WirelessChnManagerActivity);
        ListSelectItem channel = wireless.findViewById(R.id.lsi_wireless_chn);
        // The channel list is filled once the config has loaded, with 11 entries.
        assertTrue(waitFor(() -> channel.getExtraSpinner().getCount() == 11));
        channel.performClick();
        // Position 5 is the sixth entry, so the saved channel is 6, as the next line checks.
        channel.getExtraSpinner().performItemClick(null, 5, 5);
        // config() runs the looper itself, so the save has been answered by the time it is read.
        assertEquals(6, ((JSONObject) IotScreens.config("WIFINVR.WirelessChannel")).getIntValue("Channel"));

        settings.findViewById(R.id.lsi_relay_mode).performClick();
        Activity relay = next(settings);
        assertTrue(relay instanceof RelayModeSwitchActivity);
        CheckBox baseStation = relay.findViewById(R.id.cb_base_station_mode);
        assertTrue(waitFor(baseStation::isChecked));
        relay.findViewById(R.id.iv_relay_mode).performClick();
        // The relay item switches the mode from 1 to 3.
        assertEquals(3, ((JSONObject) IotScreens.config("WIFINVR.BaseStationMode")).getIntValue("BaseStaMode"));
    }

    @Test
    public void channelOneSettingsAndSmartAlertLeaveChannelZeroAsItWas() throws Exception {
        FunSDK.SimClear();
        // A base station of type WBS_IOT, named "Yard" and with a password, registered through the
        // shared helper and made current for the screens started below.
        addDevice(WBS, "Yard", "abc12345", WBS_IOT);
        DataCenter.getInstance().setCurDevId(WBS);
        // Channel 0 is titled "Door" and channel 1 "Garden"; the test picks channel 1 by its
        // title.
        putConfig(WBS, "ChannelTitle", -1, "[\"Door\",\"Garden\"]");
        // The human-detection support flag is 0 for channel 0 and 1 for channel 1.
        putConfig(WBS, "ChannelSystemFunction", -1, "{\"SupportPeaInHumanPed\":[0,1]}");
        // Both channels start with the same three configs, so a write to the wrong channel shows
        // up as a change on channel 0.
        for (int chn = 0; chn < 2; chn++) {
            putConfig(WBS, "Camera.Param", chn, "{\"PictureMirror\":\"0x00000000\",\"PictureFlip\":\"0x00000000\"}");
            putConfig(WBS, "Detect.HumanDetection", chn, "{\"Enable\":false}");
            putConfig(WBS, "Alarm.IntellAlertAlarm", chn, "{\"Enable\":false,\"Duration\":5,\"EventHandler\":{}}");
        }
        Activity settings = settingsFromLiveView(WBS, "Yard", 2);
        assertTrue("screen: " + texts(settings), waitFor(() -> texts(settings).contains("Garden")));
        // Clicking the "Garden" row opens channel 1's own settings.
        Activity channel = next(settings, () -> row(settings, "Garden").performClick());
        assertTrue(channel instanceof WbsChannelSettingActivity);

        Activity basic = next(channel, () -> channel.findViewById(R.id.basic_set).performClick());
        assertTrue(basic instanceof DevBasicSettingActivity);
        basic.findViewById(R.id.set_flip_lr).performClick();
        // Mirroring turns channel 1's PictureMirror from 0x00000000 to 0x00000001; the next line
        // checks that channel 0 is unchanged.
        assertEquals("0x00000001", value("Camera.Param", 1, "PictureMirror"));
        assertEquals("0x00000000", value("Camera.Param", 0, "PictureMirror"));

        View alarm = channel.findViewById(R.id.dync_alarm);
        // The channel's alarm item appears only after its data has loaded, so the test waits until
        // it is visible before clicking.
        assertTrue(waitFor(() -> alarm.getVisibility() == View.VISIBLE));
        Activity vigilance = next(channel, alarm::performClick);
        assertTrue(vigilance instanceof IntelligentVigilanceActivity);
        vigilance.findViewById(R.id.lsi_intelligent_vigilance).performClick();
        assertEquals(true, value("Detect.HumanDetection", 1, "Enable"));
        assertEquals(false, value("Detect.HumanDetection", 0, "Enable"));

        Bundle data = new Bundle();
        data.putInt("chnId", 1);
        // The smart alert screen is started directly, with channel 1 passed in a Bundle under
        // "data".
        Activity alert = start(new Intent(RuntimeEnvironment.getApplication(), WbsSmartAlertChnSetActivity.class).putExtra("data", data));
        assertTrue("screen: " + texts(alert), waitFor(() -> texts(alert).contains("Garden")));
        alert.findViewById(R.id.lsi_alarm_switch).performClick();
        tap(alert.findViewById(R.id.title_alarm_chn_set).findViewById(R.id.right_ib));
        // Saving with the title bar's right button closes the screen; the configs are read only
        // after that.
        assertTrue(waitFor(alert::isFinishing));
        assertEquals(true, value("Alarm.IntellAlertAlarm", 1, "Enable"));
        assertEquals(false, value("Alarm.IntellAlertAlarm", 0, "Enable"));
    }

    /** A channel the base station does not take is told as not saved; turning auto channel on asks to reboot it. */
    @Test
    public void wirelessChannelSaveTellsFailureAndAutoChannelAsksToReboot() throws Exception {
        IotScreens.addGateway(null);
        Activity wireless = start(WirelessChnManagerActivity.class);
        ListSelectItem channel = wireless.findViewById(R.id.lsi_wireless_chn);
        assertTrue(waitFor(() -> channel.getExtraSpinner().getCount() == 11));
        // Going offline after the channel list has loaded makes only the save fail, not the read.
        FunSDK.SimSetDevOnline(GATEWAY, false);
        channel.performClick();
        channel.getExtraSpinner().performItemClick(null, 5, 5);
        idle();
        // The failed save shows the save-failed toast.
        assertEquals(wireless.getString(R.string.settings_save_failed), ShadowToast.getTextOfLatestToast());

        FunSDK.SimSetDevOnline(GATEWAY, true);
        wireless.findViewById(R.id.lsi_auto_chn).performClick();
        // Back online, turning auto channel on shows a message that the settings were saved and a
        // reboot is needed, and the config's AutoChannel becomes true.
        assertTrue(waitFor(() -> windowTexts().contains(wireless.getString(R.string.settings_configure_success_reboot))));
        assertEquals(true, ((JSONObject) IotScreens.config("WIFINVR.WirelessChannel")).getBooleanValue("AutoChannel"));
    }

    /** Live view's flip and mirror item writes the channel's PTZ config and shows it again. */
    @Test
    public void liveViewFlipAndMirrorChangeTheChannelPtzConfig() throws Exception {
        FunSDK.SimClear();
        addDevice(HALL, "Hall", "abc12345", WBS_IOT);
        DataCenter.getInstance().setCurDevId(HALL);
        // Four windows on HALL; the panel items are counted on the monitor's own views.
        WbsMonitorActivity monitor = liveView(HALL, "Hall", 4);
        // The panel's grid holds the one item a channel without tour or tracking has: flip and mirror.
        assertTrue(waitFor(() -> shown(monitor, R.id.btn_item).size() == 1));
        View item = shown(monitor, R.id.btn_item).get(0);
        tap(item);
        assertTrue(waitFor(() -> windowView(R.id.lsi_flip) != null));
        // Tapping flip writes the PTZ command for channel 0 at once, so it can be read right
        // after.
        tap(windowView(R.id.lsi_flip));
        // A base station's camera is mirrored until the user says otherwise.
        assertEquals(JSON.parseObject("{\"FlipOperation\":true,\"MirrorOperation\":true,\"ModifyCfg\":true}"), ptz());
        // Mirror then turns off while flip stays on.
        tap(windowView(R.id.lsi_mirror));
        assertEquals(JSON.parseObject("{\"FlipOperation\":true,\"MirrorOperation\":false,\"ModifyCfg\":true}"), ptz());

        // Closing and reopening the panel must show the switches from what was set: flip on (1),
        // mirror off (0).
        tap(windowView(R.id.tv_cancel));
        tap(item);
        assertTrue(waitFor(() -> windowView(R.id.lsi_flip) != null));
        assertEquals(1, ((ListSelectItem) windowView(R.id.lsi_flip)).getSwitchState());
        assertEquals(0, ((ListSelectItem) windowView(R.id.lsi_mirror)).getSwitchState());
        // Reopening the panel writes nothing new; the device still holds the last setting.
        assertEquals(JSON.parseObject("{\"FlipOperation\":true,\"MirrorOperation\":false,\"ModifyCfg\":true}"), ptz());
    }

    /** The base station's live view of its channels, whose settings button opens its settings. */
    private static Activity settingsFromLiveView(String id, String name, int channels) throws InterruptedException {
        WbsMonitorActivity monitor = liveView(id, name, channels);
        // The settings button is the right button of the monitor's title bar.
        tap(monitor.findViewById(R.id.monitor_title).findViewById(R.id.right_ib));
        Activity settings = next(monitor);
        assertTrue(settings instanceof WbsDevSettingActivity);
        return settings;
    }

    /** The base station's live view of its channels (one window each). */
    private static WbsMonitorActivity liveView(String id, String name, int channels) throws InterruptedException {
        // Parallel arrays, one entry per window: the same device ID, channel i and type WBS_IOT,
        // e.g. 2 channels give channel IDs {0, 1}.
        String[] ids = new String[channels];
        int[] chnIds = new int[channels];
        int[] types = new int[channels];
        for (int i = 0; i < channels; i++) {
            ids[i] = id;
            chnIds[i] = i;
            types[i] = WBS_IOT;
        }
        // The states are all 0 (new int[channels]), and chnId 0 selects the first window.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), WbsMonitorActivity.class)
                .putExtra("devChnIds", chnIds).putExtra("devChnStates", new int[channels]).putExtra("chnId", 0)
                .putExtra("devIds", ids).putExtra("devTypes", types);
        WbsMonitorActivity monitor = start(live);
        // The live view counts as ready once the first window's title, the name followed by
        // "(TR_CHANNEL 1)", is shown.
        assertTrue("screen: " + windowTexts(), waitFor(() -> windowTexts().contains(name + "(TR_CHANNEL 1)")));
        return monitor;
    }

    /** A value of the base station's config of one channel, as it answers now (under the name it gives). */
    private static Object value(String name, int chn, String key) {
        // The answer has the shape putConfig writes, {"Name": n, n: {...}}.
        JSONObject answer = JSON.parseObject(config(WBS, name, chn));
        // The inner object is found under the Name the answer gives, not under the name asked for,
        // and the key is read from it.
        return answer.getJSONObject(answer.getString("Name")).get(key);
    }

    /** The PTZ config (flip, mirror) of the hall base station's first channel, as it answers now. */
    private static JSONObject ptz() {
        JSONObject answer = JSON.parseObject(config(HALL, "Uart.PTZControlCmd", 0));
        // Like value(), takes the inner object under the answer's own Name.
        return answer.getJSONObject(answer.getString("Name"));
    }
}
