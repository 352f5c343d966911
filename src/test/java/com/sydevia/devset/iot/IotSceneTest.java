/*
 * Tests the gateway's scene list screen. The first test adds a scene with a sensor trigger and one
 * with a timer trigger, edits the sensor scene's light, and deletes the timer scene. After each
 * save it reads IOT.GateWayScene and IOT.Timer back from the gateway. The helpers open the add
 * screen, choose a trigger, pick drop-down entries and find a scene row by its name. The second
 * test checks that a mode button stays unchecked when the gateway answers no mode.
 */
package com.sydevia.devset.iot;

import static com.sydevia.devset.iot.IotScreens.GATEWAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.sydevia.devset.iot.view.AddTimerActivity;
import com.sydevia.devset.iot.view.IOTAddSceneActivity;
import com.sydevia.devset.iot.view.IOTSceneSetActivity;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;

/** A base station's IoT scenes are added (sensor or timer trigger, light and voice), edited and deleted. */
public class IotSceneTest extends Screens {

    @Test
    public void scenesAreAddedEditedAndDeleted() throws Exception {
        IotScreens.addGateway(AddIotDeviceTest.ABILITY);
        // One sub-device, GATEWAY_1 named Front door, which becomes a trigger choice.
        putConfig(GATEWAY, "IOT.GateWay", -1, "[{\"DevID\":\"" + GATEWAY + "_1\",\"Name\":\"Front door\"}]");
        // The gateway's one voice tip; addScene waits until the voice drop-down has two entries.
        putConfig(GATEWAY, "Ability.LocalVoiceTipType", -1, "{\"VoiceTip\":[{\"VoiceEnum\":1,\"VoiceText\":\"Siren\"}]}");
        IOTSceneSetActivity scenes = start(IOTSceneSetActivity.class);

        // A sensor triggers the alarm light flashing with the siren.
        Activity add = addScene(scenes);
        assertTrue(choose(add, "Front door"));
        // Position 2 is the light that the edit screen later shows as TR_Light_Flash.
        pick(add, R.id.lsi_iot_light_type, 2);
        pick(add, R.id.lsi_iot_voice_type, 1);
        add.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(add::isFinishing));

        // A timer triggers the second one.
        add = addScene(scenes);
        assertTrue(choose(add, "Iot timer"));
        // Choosing "Iot timer" opens AddTimerActivity from the add screen.
        Activity timer = next(add);
        assertTrue(timer instanceof AddTimerActivity);
        ((EditText) timer.findViewById(R.id.et_timer_name)).setText("Morning");
        timer.findViewById(R.id.right_tv).performClick();
        // The timer's result is handed to the add screen by hand, because Robolectric does not
        // return it between activities on its own.
        shadowOf(add).receiveResult(new Intent(add, AddTimerActivity.class), Activity.RESULT_OK, shadowOf(timer).getResultIntent());
        add.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(add::isFinishing));
        // Brings the scene list back to resumed after the child screens have finished.
        resume(scenes);
        assertTrue(waitFor(() -> windowTexts().containsAll(java.util.Arrays.asList("Front door", "Morning"))));
        assertEquals("Morning", ((JSONArray) IotScreens.config("IOT.Timer")).getJSONObject(0).getString("Name"));

        // The sensor's scene is edited: the light stays on.
        View row = rowOf("Front door");
        row.performClick();
        Activity edit = next(scenes);
        ListSelectItem light = edit.findViewById(R.id.lsi_iot_light_type);
        assertTrue(waitFor(() -> "TR_Light_Flash".equals(light.getRightText())));
        // Position 1 is stored as LightType 1, as the assertion below reads back.
        pick(edit, R.id.lsi_iot_light_type, 1);
        edit.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(edit::isFinishing));
        // Both scenes are still stored, and index 0 is the sensor scene added first.
        JSONArray stored = (JSONArray) IotScreens.config("IOT.GateWayScene");
        assertEquals(2, stored.size());
        assertEquals(1, stored.getJSONObject(0).getJSONObject("SmartEventHandler").getIntValue("LightType"));
        // The voice choice from position 1 is kept through the edit.
        assertEquals(1, stored.getJSONObject(0).getJSONObject("SmartEventHandler").getIntValue("VoiceType"));

        // The timer's scene is deleted, with its timer.
        resume(scenes);
        assertTrue(waitFor(() -> rowOf("Morning") != null));
        ((View) rowOf("Morning").getParent()).findViewById(R.id.btn_delete_scene).performClick();
        assertTrue(waitFor(() -> rowOf("Morning") == null));
        assertEquals(1, ((JSONArray) IotScreens.config("IOT.GateWayScene")).size());
        // Deleting the timer's scene also removes its timer from IOT.Timer.
        assertEquals(0, ((JSONArray) IotScreens.config("IOT.Timer")).size());
    }

    @Test
    public void aModeTappedWhileTheGatewaysModeIsUnknownIsNotTaken() throws Exception {
        // The gateway answers no mode: its mode read fails.
        IotScreens.addGateway(AddIotDeviceTest.ABILITY);
        IOTSceneSetActivity scenes = start(IOTSceneSetActivity.class);
        // Tapping At home without a known gateway mode leaves it unchecked and keeps the screen
        // open.
        ButtonCheck atHome = scenes.findViewById(R.id.bc_iot_at_home);
        tap(atHome);
        assertFalse(atHome.IsChecked());
        assertFalse(scenes.isFinishing());
    }

    private static Activity addScene(IOTSceneSetActivity scenes) throws Exception {
        // Waits until the voice drop-down has loaded two entries before the add screen is
        // returned.
        scenes.findViewById(R.id.iv_add_scene).performClick();
        Activity add = next(scenes);
        assertTrue(add instanceof IOTAddSceneActivity);
        ListSelectItem voice = add.findViewById(R.id.lsi_iot_voice_type);
        assertTrue(waitFor(() -> voice.getExtraSpinner().getCount() == 2));
        return add;
    }

    /** Opens the trigger list (once the sub-devices arrived) and picks this one. */
    private static boolean choose(Activity add, String trigger) throws InterruptedException {
        // The poll repeats both steps, opening the trigger row again each time, until the trigger
        // text is found and clicked.
        return waitFor(() -> add.findViewById(R.id.lsi_iot_scene_trigger).performClick() && clickText(trigger));
    }

    /** Picks the choice at position in a row's drop-down list. */
    private static void pick(Activity activity, int row, int position) {
        ListSelectItem item = activity.findViewById(row);
        item.performClick();
        // performClick opens the list, and then the item at this position is selected, with the
        // position also passed as the id.
        item.getExtraSpinner().performItemClick(null, position, position);
    }

    /** The scene row (its clickable part) that shows this name. */
    private static View rowOf(String name) {
        // Returns null when no scene name matches. Otherwise it climbs the parents until it
        // reaches ll_iot_scene_item.
        for (View view : windowViews()) {
            if (view.getId() == R.id.tv_scene_name && name.contentEquals(((android.widget.TextView) view).getText())) {
                View row = view;
                while (row.getId() != R.id.ll_iot_scene_item) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        return null;
    }
}
