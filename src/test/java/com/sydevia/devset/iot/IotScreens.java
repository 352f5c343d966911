/*
 * Setup and read-back helpers for the IoT and base station tests. addGateway resets the
 * simulation, adds the gateway with an optional IOTAbility config, and makes it the current
 * device. config sends a command through a registered listener and idles, so the answer is taken
 * in before the call returns. onTop sets the activity manager's running tasks so that a given
 * activity counts as the top one.
 */
package com.sydevia.devset.iot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.basic.G;
import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.xm.csee.Screens;

import java.util.Collections;

/** What the IoT and base station tests share: a gateway in the SDK stand-in and its configs. */
final class IotScreens {
    /**
     * Sub-devices added to this gateway take ids of this value plus a suffix, such as "_1".
     */
    static final String GATEWAY = "a1b2c3d4e5f60101";
    /** SDB_DVR_RF_WBS_IOT, the base station gateway for IoT sensors. */
    static final int WBS_IOT = 305201155;

    /**
     * Static helpers only, never instantiated.
     */
    private IotScreens() {
    }

    /** The user's gateway (with this IoT ability), logged in with its password, as the current device. */
    static void addGateway(String ability) {
        // Starts from an empty simulation, so no earlier device or config remains.
        FunSDK.SimClear();
        Screens.addDevice(GATEWAY, "Base", "abc12345", WBS_IOT);
        // null leaves the gateway with no IOTAbility config.
        if (ability != null) {
            Screens.putConfig(GATEWAY, "IOTAbility", -1, ability);
        }
        DataCenter.getInstance().setCurDevId(GATEWAY);
    }

    /** The config of the gateway, read back through the SDK: the value under its name. */
    static Object config(String name) {
        // The single-element array lets the callback store its answer, because a lambda cannot
        // assign a local.
        Object[] value = new Object[1];
        // The listener parses the answer's pData as JSON and keeps only the member under name,
        // which is a JSONObject or a JSONArray, so callers cast.
        int user = FunSDK.RegUser((msg, ex) -> {
            value[0] = JSON.parseObject(G.ToString(ex.pData)).get(name);
            return 0;
        });
        // Sent with the listener's handle, channel -1 and no payload, so the answer reaches the
        // callback above.
        FunSDK.DevCmdGeneral(user, GATEWAY, 1042, name, -1, 8000, null, -1, 0);
        // The answer is handled while idling; without this, value[0] would still be null at the
        // return.
        Screens.idle();
        // Unregistering keeps later answers from writing into this call's array.
        FunSDK.UnRegUser(user);
        return value[0];
    }

    /** Makes the activity the phone's top one, as dialogs that check it ask. */
    static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the task list with this single task.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
