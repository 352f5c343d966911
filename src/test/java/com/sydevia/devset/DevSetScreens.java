/*
 * Holds the id and password of the camera that the devset tests share. addCamera must run first:
 * it clears FunSDK and puts the device under DEV with PWD. It then adds the device to the app's
 * list, lets pending work run, loads the group's device list, and seeds SystemInfo and an empty
 * lens list. openSettings makes DEV current in both DataCenter and LocalDataManager and starts the
 * settings screen. open taps a row and returns the screen the tap starts, and shown tells whether
 * a view exists and is visible.
 */
package com.sydevia.devset;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.xm.csee.Screens;

import org.robolectric.RuntimeEnvironment;

/** What the device settings tests share: a camera the user added and its settings screen. */
final class DevSetScreens {
    static final String DEV = "a1b2c3d4e5f60012";
    static final String PWD = "abc12345";

    private DevSetScreens() {
    }

    /**
     * The user's camera: on the LAN, added to the list with its password, listed in the family as
     * home loads it, with its system info and lens parameters (a list, one per lens; this camera
     * keeps none).
     */
    static void addCamera() {
        FunSDK.SimClear();
        // The device and the app's list get the same PWD; ChangePasswordTest relies on the stored
        // password being PWD at the start.
        FunSDK.SimPutDevice(DEV, "Camera", "admin", PWD, 0, "pid1", "00:11:22:33:44:12");
        Screens.addDevice(DEV, "Camera", PWD, 0);
        Screens.idle();
        LocalDataManager.getInstance().getDevListFromGroup(null);
        // A version of three fields: the about screen asks no release server about it.
        Screens.putConfig(DEV, "SystemInfo", -1, "{\"SerialNo\":\"" + DEV + "\",\"DeviceModel\":\"IPC-530\",\"HardWare\":\"IPC\","
                + "\"SoftWareVersion\":\"V5.00.R02\",\"BuildTime\":\"2026-06-01 10:00:00\",\"DeviceRunTime\":\"0x0000003C\"}");
        Screens.putConfig(DEV, "Camera.FishLensParam", -1, "[]");
    }

    /** Opens the camera's settings as the live view's settings button does. */
    static Activity openSettings() {
        // Both managers are given the current id, so screens that read either one see DEV.
        DataCenter.getInstance().setCurDevId(DEV);
        LocalDataManager.getInstance().setCurrentDevId(DEV);
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), DevSettingActivity.class));
    }

    /** Taps the row of a screen and starts the screen that the tap opens. */
    static <T extends Activity> T open(Activity from, int rowId) throws InterruptedException {
        return Screens.next(from, () -> Screens.tap(from.findViewById(rowId)));
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view (null) counts as not shown instead of throwing.
        return view != null && view.isShown();
    }
}
