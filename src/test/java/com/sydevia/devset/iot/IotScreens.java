package com.sydevia.devset.iot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.main.DataCenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the IoT and base station tests share: a gateway in the SDK stand-in, its screens, what they show. */
final class IotScreens {
    static final String GATEWAY = "a1b2c3d4e5f60101";
    /** SDB_DVR_RF_WBS_IOT, the base station gateway for IoT sensors. */
    static final int WBS_IOT = 305201155;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private IotScreens() {
    }

    /** The user's gateway, logged in with its password, as the current device. */
    static void addGateway(String ability) {
        FunSDK.SimClear();
        FunSDK.SysAddDevice(0, GATEWAY, "Base", "admin", "abc12345", WBS_IOT, 0);
        FunSDK.DevSetLocalPwd(GATEWAY, "admin", "abc12345");
        if (ability != null) {
            FunSDK.DevSetConfigByJson(0, GATEWAY, "IOTAbility", "{\"Name\":\"IOTAbility\",\"IOTAbility\":" + ability + "}", -1, 8000, 0);
        }
        DataCenter.getInstance().setCurDevId(GATEWAY);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that an intent started by the app names, as the system would. */
    static Activity startFrom(Intent intent) throws ClassNotFoundException {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Makes the activity the phone's top one, as dialogs that check it ask. */
    static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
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

    /** The shown views of all the app's windows (screens and dialogs), in tree order. */
    static List<View> views() {
        List<View> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View view : views()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    /** Clicks the last shown view whose text is this (the newest window's); false when none shows it. */
    static boolean clickText(String text) {
        View found = null;
        for (View view : views()) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                found = view;
            }
        }
        return found != null && found.performClick();
    }

    /** The last shown view with this id, or null. */
    static View shownView(int id) {
        View found = null;
        for (View view : views()) {
            if (view.getId() == id) {
                found = view;
            }
        }
        return found;
    }
}
