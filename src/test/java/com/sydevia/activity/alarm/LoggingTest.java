/*
 * Robolectric tests of the logging screens. The first links a push for the shared camera, checks
 * the main logging screen and its push log, then saves log server settings and reads them back in
 * a new activity; the second checks what a save does with an empty port. The settings activity is
 * started from the intent the logging screen's title button started, and that same intent is
 * reused to open a fresh copy. Stored values are read back through SPUtil and
 * LoggingSettingActivity.GetIntValue.
 */
package com.sydevia.activity.alarm;

import static com.sydevia.activity.alarm.AlarmScreens.DEV_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.SPUtil;
import com.sydevia.activity.log.LoggingActivity;
import com.sydevia.activity.log.LoggingSettingActivity;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;

import java.util.Arrays;

/** The logging screens list and set what the app keeps. */
public class LoggingTest extends Screens {

    @Test
    public void loggingScreensListThePushLinksAndKeepTheSettings() throws Exception {
        // Links an alarm push for the camera so the push log has exactly one row to list.
        new JLinkPushManager().linkAlarm(DEV_ID, "Front door", 0);
        Activity log = start(LoggingActivity.class);
        assertTrue(texts(log).contains("云桥推送"));

        // The push switch is kept for the next login.
        ListSelectItem pushSwitch = log.findViewById(R.id.huaweipush);
        assertEquals(1, pushSwitch.getRightValue());
        pushSwitch.getRightImageView().performClick();
        assertTrue(clickText("confirm"));
        // Confirming the switch off stores false under is_support_xg_push; the true passed here is
        // only the default for a missing key.
        assertEquals(false, SPUtil.getInstance(log).getSettingParam("is_support_xg_push", true));

        // The push log lists the device's link.
        log.findViewById(R.id.alarm_push_log).performClick();
        Activity links = next(log);
        ListView rows = links.findViewById(R.id.alarm_push_log);
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        // The texts are compared as the app shows them; the device ID and both labels must all
        // appear.
        assertTrue(texts(links).toString(), texts(links).containsAll(Arrays.asList(DEV_ID, "订阅了", "云桥推送")));

        // The log settings: server, port and network output are saved and shown when opened again.
        ((XTitleBar) log.findViewById(R.id.log_title)).getRightBtn().performClick();
        Intent settings = shadowOf(log).getNextStartedActivity();
        Activity set = start(settings);
        ((EditText) set.findViewById(R.id.et_logging_setting_server)).setText("192.168.1.20");
        ((EditText) set.findViewById(R.id.et_logging_setting_port)).setText("9000");
        // Tapping the network output toggle changes its value; after the save, GetIntValue reads
        // it as 4 while the UI one stays 1.
        set.findViewById(R.id.iv_net_show).performClick();
        ((XTitleBar) set.findViewById(R.id.log_setting)).getRightBtn().performClick();
        // The save finishes the screen at once, with no wait.
        assertTrue(set.isFinishing());
        Activity again = start(settings);
        assertEquals("192.168.1.20", ((EditText) again.findViewById(R.id.et_logging_setting_server)).getText().toString());
        assertEquals("9000", ((EditText) again.findViewById(R.id.et_logging_setting_port)).getText().toString());
        assertEquals(4, ((LoggingSettingActivity) again).GetIntValue(R.id.iv_net_show));
        assertEquals(1, ((LoggingSettingActivity) again).GetIntValue(R.id.iv_ui_show));
    }

    /** Saving with the port field cleared keeps the port saved before and saves the rest. */
    @Test
    public void savingWithAClearedPortKeepsThePortAndSavesTheRest() throws Exception {
        Activity log = start(LoggingActivity.class);
        ((XTitleBar) log.findViewById(R.id.log_title)).getRightBtn().performClick();
        Intent settings = shadowOf(log).getNextStartedActivity();
        Activity set = start(settings);
        EditText port = set.findViewById(R.id.et_logging_setting_port);
        // The port shown on opening is the one saved before; the test does not depend on its
        // value.
        String savedPort = port.getText().toString();
        port.setText("");
        set.findViewById(R.id.iv_net_show).performClick();
        // The toggled value is read before saving, so the check does not rely on a fixed number.
        int net = ((LoggingSettingActivity) set).GetIntValue(R.id.iv_net_show);
        ((XTitleBar) set.findViewById(R.id.log_setting)).getRightBtn().performClick();
        assertTrue(set.isFinishing());
        Activity again = start(settings);
        assertEquals(savedPort, ((EditText) again.findViewById(R.id.et_logging_setting_port)).getText().toString());
        assertEquals(net, ((LoggingSettingActivity) again).GetIntValue(R.id.iv_net_show));
    }
}
