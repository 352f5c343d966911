package com.sydevia.devset.idr;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lib.FunSDK;
import com.sydevia.devset.idr.advanced.AdvancedActivity;
import com.sydevia.devset.peephole.PeepholeMainSetActivity;
import com.ui.controls.ListSelectItem;
import com.xm.monitor.DeviceScreens;
import com.xm.ui.widget.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Before;
import org.junit.Test;

/** The peephole's (a door lock's camera) settings change its config. */
public class PeepholeTest extends Screens {
    private static final String DEV = "peeph01epeeph01e";

    @Before
    public void addPeephole() {
        // The routes' screens start from this test's app.
        DeviceScreens.freshStart();
        IdrScreens.addDevice(DEV, 26, "", "");
        putConfig(DEV, "Storage.Snapshot", -1, "[{\"SnapMode\":\"ClosedSnap\"}]");
    }

    @Test
    public void peepholeSettingsChangeItsConfig() throws Exception {
        switchLocalSnapOn();
    }

    /** A read the peephole answers with -400009 (it has no such config) still lets its settings save. */
    @Test
    public void unsupportedReadLeavesAdvancedSettingsSaving() throws Exception {
        FunSDK.SimSetConfigError(DEV, "NetWork.PMS", -400009);
        switchLocalSnapOn();
    }

    /** Opens its advanced settings from live view and turns keeping snapshots on the card on. */
    private static void switchLocalSnapOn() throws Exception {
        Activity monitor = openTile(startLauncher(), "Door 26");
        tap(((XTitleBar) monitor.findViewById(R.id.xb_title_bar_tran)).getRightBtn());
        Activity settings = next(monitor);
        assertTrue(settings instanceof PeepholeMainSetActivity);

        Activity advanced = IdrScreens.open(settings, R.id.advanced_set);
        assertTrue(advanced instanceof AdvancedActivity);
        ListSelectItem localSnap = advanced.findViewById(R.id.adv_capture_loacl_save);
        assertTrue(waitFor(localSnap::isShown));
        localSnap.getRightImageView().performClick();
        assertTrue(waitFor(() -> config(DEV, "Storage.Snapshot", -1).contains("ManualSnap")));
    }
}
