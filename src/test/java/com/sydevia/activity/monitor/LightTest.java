/*
 * Robolectric tests of live view's light panels. Each test seeds a camera's light config, waits
 * until live view shows the expected panel class, taps the light switch and picks a mode from the
 * panel's spinner, then reads the config the pick wrote. chooseWhiteLightMode serves the four
 * white light tests, and openLightPanel holds the steps shared by all of them. The mode is picked
 * only after the spinner shows the seeded mode, so the config has been read before it is changed.
 */
package com.sydevia.activity.monitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.componentview.DoubleLight;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.FishEyeBulbView;
import com.sydevia.componentview.GardenDoubleLight;
import com.sydevia.componentview.WhileLightView;
import com.xm.csee.R;
import com.xm.csee.Screens;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;

import org.junit.Test;

/** The light panel that live view shows for the camera's abilities sets its light. */
public class LightTest extends Screens {

    @Test
    public void whiteLightModeChosenInLiveViewIsSetOnTheCamera() throws Exception {
        // A null ability opens live view with the white light ability alone; item 1 is stored as
        // KeepOpen.
        String light = chooseWhiteLightMode(null, WhileLightView.class, R.id.lsi_white_light_switch, 1);
        assertTrue(light, light.contains("\"WorkMode\":\"KeepOpen\""));
    }

    // The double light bulb, the garden light and the double light box camera offer the intelligent mode.
    @Test
    public void doubleLightBulbSetsTheIntelligentMode() throws Exception {
        // Item 4 of this panel's list is stored as Intelligent.
        String light = chooseWhiteLightMode("OtherFunction/SupportDoubleLightBulb", DoubleLight.class, R.id.lsi_white_light_switch, 4);
        assertTrue(light, light.contains("\"WorkMode\":\"Intelligent\""));
    }

    @Test
    public void gardenLightSetsTheIntelligentMode() throws Exception {
        String light = chooseWhiteLightMode("OtherFunction/SupportBoxCameraBulb", GardenDoubleLight.class, R.id.lsi_white_light_switch, 4);
        assertTrue(light, light.contains("\"WorkMode\":\"Intelligent\""));
    }

    @Test
    public void doubleLightBoxCameraSetsTheIntelligentMode() throws Exception {
        // This panel uses the lsi_control_mode row, whose list has Intelligent at position 2.
        String light = chooseWhiteLightMode("OtherFunction/SupportDoubleLightBoxCamera", DoubleLightBoxCameraView.class, R.id.lsi_control_mode, 2);
        assertTrue(light, light.contains("\"WorkMode\":\"Intelligent\""));
    }

    /**
     * A camera whose fisheye platform has a LED (no white light ability) shows the bulb's panel;
     * back to timing mode after the on mode, the bulb's timer switch row shows again.
     */
    @Test
    public void fishEyeBulbTurnedOnInLiveViewIsSetOnTheCamera() throws Exception {
        LiveScreens.addCamera();
        putConfig(LiveScreens.dev, "FishEyePlatform", -1, "{\"LedAbility\":1}");
        putConfig(LiveScreens.dev, "Camera.FishEye", -1, "{\"WorkMode\":2,\"Duty\":50}");
        ExtraSpinner<?> modes = openLightPanel(LiveScreens.open(), FishEyeBulbView.class, R.id.lsi_fish_eye_switch);
        // The bulb's mode (off: device mode 2, item value 1) shows once its config has come.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(modes.getSelectedValue())));
        // Item 0 is stored as device WorkMode 1.
        modes.performItemClick(null, 0, 0);
        String bulb = config(LiveScreens.dev, "Camera.FishEye", -1);
        assertTrue(bulb, bulb.contains("\"WorkMode\":1"));
        // Item 2 is timing mode; picking it brings the timer switch row back into the panel's
        // window.
        modes.performItemClick(null, 2, 2);
        assertNotNull(windowView(R.id.timing_switch_rl));
    }

    /**
     * Opens the light panel of a camera with a white light (and this ability), picks the mode item
     * at this position once the camera's mode (Auto, value 0) shows, and returns the camera's light.
     */
    private static String chooseWhiteLightMode(String ability, Class<?> panel, int modeList, int position) throws Exception {
        // The white light ability is always included; a given extra ability is added alongside it.
        MonitorActivity live = ability == null ? LiveScreens.openLive("OtherFunction/SupportCameraWhiteLight")
                : LiveScreens.openLive("OtherFunction/SupportCameraWhiteLight", ability);
        // WorkMode Auto is the mode the spinner must show as value 0 before any pick.
        putConfig(LiveScreens.dev, "Camera.WhiteLight", -1, "{\"WorkMode\":\"Auto\",\"WorkPeriod\":{\"SHour\":18,\"SMinute\":0,"
                + "\"EHour\":6,\"EMinute\":0},\"MoveTrigLight\":{\"Duration\":60,\"Level\":3}}");
        ExtraSpinner<?> modes = openLightPanel(live, panel, modeList);
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(modes.getSelectedValue())));
        modes.performItemClick(null, position, position);
        return config(LiveScreens.dev, "Camera.WhiteLight", -1);
    }

    /** Waits for live view's light panel of this kind, taps the light switch and returns the panel's mode list. */
    private static ExtraSpinner<?> openLightPanel(MonitorActivity live, Class<?> panel, int modeList) throws Exception {
        // The panel is the current player's extend-function view; its class is how each test tells
        // which panel live view chose.
        assertTrue(waitFor(() -> panel.isInstance(live.getCurPlayer().getExtendFunctionView())));
        View lightSwitch = live.findViewById(R.id.light_switch);
        assertTrue(lightSwitch.isShown());
        lightSwitch.setPressed(true);
        lightSwitch.performClick();
        // The mode row is found through windowView rather than the activity's findViewById.
        ListSelectItem mode = (ListSelectItem) windowView(modeList);
        assertNotNull(mode);
        return mode.getExtraSpinner();
    }
}
