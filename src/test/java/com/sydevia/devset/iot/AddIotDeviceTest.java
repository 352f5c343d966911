/*
 * Adds an IoT sub-device to a gateway registered with one 433 MHz ability set, walking the add
 * screen, pairing guide and rename dialog, then checks that the base station's settings list it.
 * The add screen's next click and the guide's finish each leave an intent; the test reads it
 * through shadowOf before starting its screen or checking its extras. A second test backs out of
 * the guide at once and checks, after two seconds of looper time, that the gateway's IoT list is
 * still empty. The texts compared are the strings as shown, such as "TR_IOT_Door_sensor".
 */
package com.sydevia.devset.iot;

import static com.sydevia.devset.iot.IotScreens.GATEWAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.sydevia.devset.iot.view.AddIOTActivity;
import com.ui.controls.ListSelectItem;
import com.sydevia.devset.iot.view.AddIOTGuideActivity;
import com.sydevia.devset.iot.view.IOTAddSceneActivity;
import com.sydevia.devset.wbs.view.WbsDevSettingActivity;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** An IoT sub-device is added to a base station and then stands in its list. */
public class AddIotDeviceTest extends Screens {
    /** 433 MHz sensors of XM: a door sensor or an infrared one, each with the events it raises. */
    static final String ABILITY = "{\"IOTGateWays\":[{\"ConType\":\"0x1\",\"Manus\":[{\"Value\":\"0x1\",\"MainTypes\":"
            + "[{\"Value\":\"0xCB\",\"SubTypes\":[{\"Value\":\"0x2\",\"Models\":[{\"Event\":[\"IOTAlarm\"]}]},"
            + "{\"Value\":\"0x3\",\"Models\":[{\"Event\":[\"IOTAlarm\"]}]}]}]}]}]}";

    @Test
    public void pairedSensorIsNamedAndListedOnTheBaseStation() throws Exception {
        // With this ability the add screen has one brand and two sensor types to offer.
        IotScreens.addGateway(ABILITY);
        AddIOTActivity add = start(AddIOTActivity.class);
        ListSelectItem brand = add.findViewById(R.id.lsi_iot_brand);
        // The brand item fills in once the ability has been read; the test waits for it before
        // choosing a sensor.
        assertTrue(waitFor(() -> "TR_IOT_XM".equals(brand.getRightText())));
        add.findViewById(R.id.lsi_iot_sensor).performClick();
        // clickText returns false until a window shows the option, so waitFor retries until the
        // list is up and the click lands.
        assertTrue(waitFor(() -> clickText("TR_IOT_Door_sensor")));
        add.findViewById(R.id.btn_add_iot_next).performClick();

        // The intent is read instead of using next(), so its target and extras can be checked
        // before the guide starts.
        Intent toGuide = shadowOf(add).getNextStartedActivity();
        assertEquals(AddIOTGuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertEquals("TR_IOT_Door_sensor", toGuide.getStringExtra("sceneName"));
        Activity guide = start(toGuide);
        IotScreens.onTop(guide);
        // On failure, the message lists every window's texts to show what was on screen instead.
        assertTrue("screen: " + windowTexts(), waitFor(() -> windowTexts().contains("TR_Modify_alarm_name")));
        EditText name = (EditText) windowView(R.id.edit_text);
        // The rename field is prefilled as the sensor name with 1 appended.
        assertEquals("TR_IOT_Door_sensor1", name.getText().toString());
        name.setText("Front door");
        windowView(R.id.modify_ok).performClick();

        // Confirming the name closes the guide, and only then is its next screen started.
        assertTrue(waitFor(guide::isFinishing));
        Intent toScene = shadowOf(guide).getNextStartedActivity();
        assertEquals(IOTAddSceneActivity.class.getName(), toScene.getComponent().getClassName());
        // The new sub-device's ID is the gateway's ID with "_1" appended.
        assertEquals(GATEWAY + "_1", toScene.getStringExtra("IOTDevId"));

        start(WbsDevSettingActivity.class);
        // A freshly started settings screen must list the sub-device under the name the user gave.
        assertTrue("screen: " + windowTexts(), waitFor(() -> windowTexts().contains("Front door")));
    }

    /** Leaving the guide in the second before it starts pairing leaves the base station not pairing. */
    @Test
    public void leavingTheGuideBeforePairingStartsPairsNothing() throws Exception {
        IotScreens.addGateway(ABILITY);
        // The extras pick the gateway type, manufacturer and main type from ABILITY, and its first
        // sub-type.
        Activity guide = start(new Intent(RuntimeEnvironment.getApplication(), AddIOTGuideActivity.class)
                .putExtra("conType", "0x1").putExtra("brand", "0x1").putExtra("type", "0xCB").putExtra("sensor", "0x2"));
        back(guide);
        // Runs the looper two seconds past leaving, longer than the second the guide waits before
        // pairing, so any delayed start would have happened by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The IOT.GateWay config is still an empty array, so no sub-device was added.
        assertEquals(0, ((JSONArray) IotScreens.config("IOT.GateWay")).size());
    }
}
