package com.xm.monitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.basic.G;
import com.lib.FunSDK;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the VIoT and pet feeder tests share: the launcher, the tile's route, started screens, waiting. */
public final class DeviceScreens {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private static long lastClick;

    private DeviceScreens() {
    }

    /** Starts the manifest's launcher (the home screen, which loads the user's devices). */
    public static Activity startLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return start(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
    }

    /**
     * Opens the route as the home tile does (a "devId" bundle) from the home screen and starts the
     * screen it names. (ARouter keeps the first test's application, so the home screen starts it.)
     */
    public static Activity route(Activity home, String path, String devId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putSerializable("devId", devId);
        ARouter.getInstance().build(path).with(bundle).navigation(home);
        return next(home);
    }

    /** Starts the screen that the activity asked for last (e.g. after a click). */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName() + ", screen: " + texts(from));
        }
        return start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Destroys the screens a test started, newest first. */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Runs the main looper until the condition holds or 5 s pass; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts shown in the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view with this id in the activity (as a user would: not twice within the screens' double-click time). */
    public static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceName(id) + " in " + activity.getClass().getSimpleName());
        }
        Thread.sleep(Math.max(0, lastClick + 600 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        lastClick = System.currentTimeMillis();
        view.performClick();
        idle();
    }

    /** The device's config as it answers a get now. */
    public static JSONObject config(String devId, String name) throws Exception {
        String[] json = new String[1];
        int userId = FunSDK.RegUser((msg, ex) -> {
            json[0] = G.ToString(ex.pData);
            return 0;
        });
        FunSDK.DevGetConfigByJson(userId, devId, name, 1024, -1, 8000, 0);
        idle();
        FunSDK.UnRegUser(userId);
        return new JSONObject(json[0]).getJSONObject(name);
    }

    /** Clicks the shown view (in any window, dialogs too) whose text is this; false when none shows it. */
    public static boolean clickText(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = findText(root, text);
            if (view != null) {
                boolean clicked = view.performClick();
                idle();
                return clicked;
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
