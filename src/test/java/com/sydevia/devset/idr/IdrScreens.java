/*
 * Static helpers shared by the door lock and peephole tests. addDevice resets the SDK simulation,
 * registers a device and seeds the configs it answers with, so it must run before any other setup.
 * command wraps a command name and fields in an OPDoorLockProCmd body and sends it. open clicks a
 * view and returns the activity that the click started.
 */
package com.sydevia.devset.idr;

import android.app.Activity;

import com.lib.FunSDK;
import com.xm.csee.Screens;

/** What the door bell, door lock and peephole tests share: the device with its configs, door lock commands, opening screens. */
final class IdrScreens {

    /**
     * Static helpers only, never instantiated.
     */
    private IdrScreens() {
    }

    /** The user's device of this SDK type (named "Door type"), with its password kept on the phone and the configs it answers with. */
    static void addDevice(String devId, int type, String pwd, String otherFunctions) {
        // Every call starts from an empty simulation, so devices or configs from before the call
        // do not remain.
        FunSDK.SimClear();
        // The display name is "Door " plus the type, for example 26 gives "Door 26", the tile that
        // the tests open.
        Screens.addDevice(devId, "Door " + type, pwd, type);
        Screens.putConfig(devId, "SystemInfo", -1, "{\"SerialNo\":\"" + devId + "\",\"HardWare\":\"XM530_80X20\",\"BuildTime\":\"2024-01-01 10:00:00\"}");
        // otherFunctions is inserted as raw JSON members, for example "\"SupportDoorLock\":true"
        // gives {"SupportDoorLock":true}, and "" gives an empty object.
        Screens.putConfig(devId, "SystemFunction", -1, "{\"AlarmFunction\":{},\"OtherFunction\":{" + otherFunctions + "}}");
        Screens.putConfig(devId, "Simplify.Encode", -1, "[{\"MainFormat\":{\"Video\":{\"Quality\":3}},\"SnapFormat\":{\"Video\":{\"Quality\":3}}}]");
        Screens.putConfig(devId, "Record", -1, "[{\"RecordMode\":\"ManualRecord\",\"Mask\":[[\"0x00000007\"]]}]");
        Screens.putConfig(devId, "NetWork.PMS", -1, "{\"PushInterval\":30}");
        Screens.putConfig(devId, "NetWork.SetEnableVideo", -1, "{\"Enable\":false}");
    }

    /** Sends the device a door lock command (cmd with these more fields), as the app sends one. */
    static void command(String devId, String cmd, String fields) {
        // fields follows a comma after Cmd, so it must hold at least one JSON member.
        String json = "{\"Name\":\"OPDoorLockProCmd\",\"OPDoorLockProCmd\":{\"Cmd\":\"" + cmd + "\"," + fields + "}}";
        // Sent with user 0 and no listener, so the answer is not read here; 8000 is passed as the
        // timeout argument.
        FunSDK.DevCmdGeneral(0, devId, 2046, cmd, 0, 8000, json.getBytes(), -1, 0);
        // Lets the command be handled before the caller goes on.
        Screens.idle();
    }

    /** Clicks the view with this id and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int id) throws InterruptedException {
        // T is inferred from the assignment, and the tests assign to Activity and then check the
        // type with instanceof.
        return Screens.next(from, () -> from.findViewById(id).performClick());
    }
}
