package com.sydevia.activity.monitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sydevia.activity.monitor.view.MonitorActivity;
import com.xm.csee.R;
import com.xm.csee.Screens;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;

import org.junit.Test;

/** Issue 9, job 6: the light controls of a camera with a white light. */
public class LightTest extends Screens {

    @Test
    public void whiteLightModeChosenInLiveViewIsSetOnTheCamera() throws Exception {
        MonitorActivity live = LiveScreens.openLive("OtherFunction/SupportCameraWhiteLight");
        putConfig(LiveScreens.dev, "Camera.WhiteLight", -1, "{\"WorkMode\":\"Auto\",\"WorkPeriod\":{\"SHour\":18,\"SMinute\":0,"
                + "\"EHour\":6,\"EMinute\":0},\"MoveTrigLight\":{\"Duration\":60,\"Level\":3}}");
        assertTrue(waitFor(() -> live.getCurPlayer().getExtendFunctionView() != null));

        View lightSwitch = live.findViewById(R.id.light_switch);
        assertTrue(lightSwitch.isShown());
        lightSwitch.setPressed(true);
        lightSwitch.performClick();
        ListSelectItem mode = (ListSelectItem) windowView(R.id.lsi_white_light_switch);
        assertNotNull(mode);
        ExtraSpinner<?> modes = mode.getExtraSpinner();
        // The camera's mode (Auto, value 0) shows once its white light config has come.
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(modes.getSelectedValue())));
        int keepOpen = 0;
        while (!Integer.valueOf(1).equals(modes.getItemAtPosition(keepOpen))) {
            keepOpen++;
        }
        modes.performItemClick(null, keepOpen, keepOpen);
        String light = config(LiveScreens.dev, "Camera.WhiteLight", -1);
        assertTrue(light, light.contains("\"WorkMode\":\"KeepOpen\""));
    }
}
