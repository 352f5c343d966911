package com.sydevia.devset;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.basic.G;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.mobile.main.DataCenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the device settings tests share: a camera the user added, its settings screen, taps and waits. */
final class DevSetScreens {
    static final String DEV = "a1b2c3d4e5f60012";
    static final String PWD = "abc12345";
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private DevSetScreens() {
    }

    /**
     * The user's camera: on the LAN, added to the list with its password, listed in the family as
     * home loads it, with its encode settings (a list, one per channel).
     */
    static void addCamera() {
        FunSDK.SimClear();
        FunSDK.SimPutDevice(DEV, "Camera", "admin", PWD, 0, "pid1", "00:11:22:33:44:12");
        FunSDK.SysAddDevice(0, DEV, "Camera", "admin", PWD, 0, 0);
        FunSDK.DevSetLocalPwd(DEV, "admin", PWD);
        shadowOf(Looper.getMainLooper()).idle();
        LocalDataManager.getInstance().getDevListFromGroup(null);
        putConfig("Simplify.Encode", -1, "[{\"MainFormat\":{\"AudioEnable\":true,\"Video\":{\"FPS\":25,\"Quality\":4}}}]");
    }

    /** Sets a config on the camera as it holds it before the app asks ({"Name": name, name: body}). */
    static void putConfig(String name, int chn, String body) {
        FunSDK.DevSetConfigByJson(0, DEV, name, "{\"Name\":\"" + name + "\",\"" + name + "\":" + body + "}", chn, 8000, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The config as the camera now holds it, read the way the app reads it. */
    static String readConfig(String name, int chn) {
        String[] json = new String[1];
        int user = FunSDK.RegUser((msg, ex) -> {
            json[0] = G.ToString(ex.pData);
            return 0;
        });
        FunSDK.DevGetConfigByJson(user, DEV, name, 1024, chn, 8000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FunSDK.UnRegUser(user);
        return json[0];
    }

    /** Opens the camera's settings as the live view's settings button does. */
    static Activity openSettings() {
        DataCenter.getInstance().setCurDevId(DEV);
        LocalDataManager.getInstance().setCurrentDevId(DEV);
        return start(new Intent(RuntimeEnvironment.getApplication(), DevSettingActivity.class));
    }

    /** Taps the row of a screen and starts the screen that the tap asked for. */
    static Activity open(Activity from, int rowId) throws Exception {
        tap(from.findViewById(rowId));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from row " + from.getResources().getResourceEntryName(rowId), next);
        return start(next);
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a view as a user would, apart from the last tap: the screens ignore a tap within 500 ms
     * of the previous one, timed by static clocks that outlive Robolectric's per-test clock.
     */
    static void tap(View view) throws Exception {
        lastTapLongAgo(com.utils.XUtils.class, "lastClickTime");
        lastTapLongAgo(com.mobile.utils.XUtils.class, "sLastClickTime");
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void lastTapLongAgo(Class<?> guard, String field) throws ReflectiveOperationException {
        Field last = guard.getDeclaredField(field);
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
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

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
