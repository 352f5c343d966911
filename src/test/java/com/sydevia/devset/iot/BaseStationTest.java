package com.sydevia.devset.iot;

import static com.sydevia.devset.iot.IotScreens.GATEWAY;
import static com.sydevia.devset.iot.IotScreens.WBS_IOT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.sydevia.activity.wbs.view.WbsMonitorActivity;
import com.sydevia.devset.wbs.RelayModeSwitchActivity;
import com.sydevia.devset.wbs.view.WbsDevSettingActivity;
import com.sydevia.devset.wbs.wirelesschnmanager.view.WirelessChnManagerActivity;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 14, job 4: a base station's four-window live view leads to its settings: wireless channel and relay mode. */
public class BaseStationTest extends Screens {

    @Test
    public void liveViewLeadsToWirelessChannelAndRelayModeSettings() throws Exception {
        IotScreens.addGateway(null);
        putConfig(GATEWAY, "WIFINVR.BaseStationMode", -1, "{\"BaseStaMode\":1}");
        String id = GATEWAY;
        Intent live = new Intent(RuntimeEnvironment.getApplication(), WbsMonitorActivity.class)
                .putExtra("devChnIds", new int[]{0, 1, 2, 3}).putExtra("devChnStates", new int[4]).putExtra("chnId", 0)
                .putExtra("devIds", new String[]{id, id, id, id}).putExtra("devTypes", new int[]{WBS_IOT, WBS_IOT, WBS_IOT, WBS_IOT});
        WbsMonitorActivity monitor = start(live);
        assertTrue("screen: " + windowTexts(), waitFor(() -> windowTexts().contains("Base(TR_CHANNEL 1)")));
        tap(monitor.findViewById(R.id.monitor_title).findViewById(R.id.right_ib));
        Activity settings = next(monitor);
        assertTrue(settings instanceof WbsDevSettingActivity);

        settings.findViewById(R.id.lsi_wireless_chn_manager).performClick();
        Activity wireless = next(settings);
        assertTrue(wireless instanceof WirelessChnManagerActivity);
        ListSelectItem channel = wireless.findViewById(R.id.lsi_wireless_chn);
        assertTrue(waitFor(() -> channel.getExtraSpinner().getCount() == 11));
        channel.performClick();
        channel.getExtraSpinner().performItemClick(null, 5, 5);
        assertEquals(6, ((JSONObject) IotScreens.config("WIFINVR.WirelessChannel")).getIntValue("Channel"));

        settings.findViewById(R.id.lsi_relay_mode).performClick();
        Activity relay = next(settings);
        assertTrue(relay instanceof RelayModeSwitchActivity);
        CheckBox baseStation = relay.findViewById(R.id.cb_base_station_mode);
        assertTrue(waitFor(baseStation::isChecked));
        relay.findViewById(R.id.iv_relay_mode).performClick();
        assertEquals(3, ((JSONObject) IotScreens.config("WIFINVR.BaseStationMode")).getIntValue("BaseStaMode"));
    }
}
