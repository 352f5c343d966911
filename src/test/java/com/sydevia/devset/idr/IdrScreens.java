package com.sydevia.devset.idr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.G;
import com.lib.FunSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the door bell, door lock and peephole tests share: opening screens as the app does, waiting, reading configs. */
final class IdrScreens {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private IdrScreens() {
    }

    /** The user's device of this SDK type, with its password kept on the phone and its system info and functions. */
    static void addDevice(String devId, int type, String pwd, String otherFunctions) {
        FunSDK.SimClear();
        FunSDK.SysAddDevice(0, devId, "Door " + type, "admin", pwd, type, 0);
        FunSDK.DevSetLocalPwd(devId, "admin", pwd);
        putConfig(devId, "SystemInfo", "{\"SerialNo\":\"" + devId + "\",\"HardWare\":\"XM530_80X20\",\"BuildTime\":\"2024-01-01 10:00:00\"}");
        putConfig(devId, "SystemFunction", "{\"AlarmFunction\":{},\"OtherFunction\":{" + otherFunctions + "}}");
    }

    /** Starts the launcher, clicks the first device tile and starts the screen the tile opens. */
    static Activity openFromTile() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Activity home = start(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
        List<View> names = new ArrayList<>();
        waitFor(() -> !find(home.getWindow().getDecorView(), xm.com.monitor.home.R.id.tv_device_name, names).isEmpty());
        View tile = names.get(0);
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        return next(home);
    }

    /** Starts the activity that from started last, as the system would; fails when it started none. */
    static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return start(next[0]);
    }

    /** Clicks the view with this id and starts the screen it opens. */
    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return next(from);
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Runs the main looper until the condition holds or 5 s pass; returns whether it held. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The shown views with this id, in tree order. */
    static List<View> find(View view, int id, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                out.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    find(((ViewGroup) view).getChildAt(i), id, out);
                }
            }
        }
        return out;
    }

    /** Gives the device a config of its own, set the way the app sets one. */
    static void putConfig(String devId, String name, String body) {
        FunSDK.DevSetConfigByJson(0, devId, name, "{\"Name\":\"" + name + "\",\"" + name + "\":" + body + "}", -1, 8000, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the device a door lock command (cmd with these more fields), as the app sends one. */
    static void command(String devId, String cmd, String fields) {
        String json = "{\"Name\":\"OPDoorLockProCmd\",\"OPDoorLockProCmd\":{\"Cmd\":\"" + cmd + "\"," + fields + "}}";
        FunSDK.DevCmdGeneral(0, devId, 2046, cmd, 0, 8000, json.getBytes(), -1, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shown view with this id (the innermost screen's, e.g. a fragment's title over its activity's). */
    static View last(Activity activity, int id) {
        List<View> views = find(activity.getWindow().getDecorView(), id, new ArrayList<>());
        return views.get(views.size() - 1);
    }

    /** The shown texts of the screen, in tree order. */
    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device's config as it answers a get now. */
    static JSONObject config(String devId, String name) {
        String[] json = new String[1];
        int userId = FunSDK.RegUser((msg, ex) -> {
            json[0] = G.ToString(ex.pData);
            return 0;
        });
        FunSDK.DevGetConfigByJson(userId, devId, name, 1024, -1, 8000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FunSDK.UnRegUser(userId);
        try {
            return new JSONObject(json[0]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
