/*
 * Tests the device about screen against the simulated camera. The first test checks the soft
 * version, model and date the camera reports. It then upgrades to the firmware the server offers,
 * confirms the upgrade, and reopens the screen to find the new version and only a local upgrade
 * offered. The second test allows all-files access through AppOps, so that tapping the upgrade row
 * opens the file picker at the external storage root.
 */
package com.sydevia.devset;

import static com.sydevia.devset.DevSetScreens.DEV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.lib.FunSDK;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The about screen shows the device's info and firmware and upgrades what the server offers. */
public class AboutDeviceTest extends Screens {

    @Test
    public void aboutShowsTheFirmwareAndUpgradesToTheOfferedOne() throws Exception {
        DevSetScreens.addCamera();
        // The server offers this firmware; after the upgrade the camera reports V5.01.R01, the
        // version in its name.
        FunSDK.SimSetNewFirmware(DEV, "General_IPC_V5.01.R01.bin");
        Activity about = DevSetScreens.open(DevSetScreens.openSettings(), R.id.general);
        TextView update = about.findViewById(R.id.tv_dev_about_video_update);

        // The version arrives asynchronously, so the check waits for it.
        assertTrue(waitFor(() -> "V5.00.R02".equals(rightText(about, R.id.about_soft))));
        assertEquals("IPC-530", rightText(about, R.id.about_dev_version));
        assertEquals("2026-06-01 10:00:00", rightText(about, R.id.about_date));
        // The update label turns to "click update" only once the offer is known.
        assertTrue(waitFor(() -> about.getString(R.string.device_setting_click_update).contentEquals(update.getText())));

        tap(about.findViewById(R.id.rl_dev_about_video_update));
        // The upgrade asks first; its right button confirms.
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.right_btn));
        assertTrue(waitFor(() -> about.getString(R.string.settings_already_latest).contentEquals(update.getText())));

        about.finish();
        // Reopening reads the device info afresh after the upgrade.
        Activity upgraded = DevSetScreens.open(DevSetScreens.openSettings(), R.id.general);
        TextView again = upgraded.findViewById(R.id.tv_dev_about_video_update);
        // The device runs the offered firmware and nothing newer is offered now;
        // on the LAN the screen offers a local file instead.
        assertTrue(waitFor(() -> "V5.01.R01".equals(rightText(upgraded, R.id.about_soft))));
        assertTrue(waitFor(() -> about.getString(R.string.settings_about_already_latest_local_update)
                .contentEquals(again.getText())));
    }

    /** With all-files access (Android 11 and later) the local upgrade's picker opens on the external storage. */
    @Test
    public void theLocalUpgradePickerOpensOnTheExternalStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // addExternalDir creates the directory that getExternalStorageDirectory then returns.
        ShadowEnvironment.addExternalDir("sdcard");
        // Setting the manage-external-storage op to allowed stands for the user granting all-files
        // access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        DevSetScreens.addCamera();
        Activity about = DevSetScreens.open(DevSetScreens.openSettings(), R.id.general);
        TextView update = about.findViewById(R.id.tv_dev_about_video_update);
        // With no newer firmware offered, the label offers a local upgrade instead.
        assertTrue(waitFor(() -> about.getString(R.string.settings_about_already_latest_local_update)
                .contentEquals(update.getText())));

        tap(about.findViewById(R.id.rl_dev_about_video_update));
        // idle lets the file picker's view be added before its title is read.
        idle();
        XTitleBar title = about.findViewById(R.id.xb_file_manager);
        assertEquals(Environment.getExternalStorageDirectory().getPath(), title.getTitleText());
    }

    /**
     * Reads the right-hand text of a ListSelectItem row, where the about screen puts each value.
     */
    private static String rightText(Activity activity, int id) {
        return ((ListSelectItem) activity.findViewById(id)).getRightText();
    }
}
