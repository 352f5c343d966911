package com.sydevia.activity.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.basic.G;
import com.lib.FunSDK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the alarm tests share: a logged-in camera, starting screens from their intents, waiting and clicking. */
final class AlarmScreens {
    static final String DEV_ID = "a1b2c3d4e5f60011";
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AlarmScreens() {
    }

    /** A camera the user added, with the password the app keeps for it. */
    static void addCamera() {
        FunSDK.SimClear();
        FunSDK.SysAddDevice(0, DEV_ID, "Front door", "admin", "abc12345", 0, 0);
        FunSDK.DevSetLocalPwd(DEV_ID, "admin", "abc12345");
    }

    /** Starts the activity that the intent names, as the system would. */
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        @SuppressWarnings("unchecked") T activity = (T) controller.get();
        return activity;
    }

    /** Finishes a screen as the back key would, handing its result to the one that started it. */
    static void back(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                activity.finish();
                controller.pause().stop().destroy();
            }
        }
    }

    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Runs what the main looper holds now (the store's answers). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's config as the app reads it (chn -1: the whole device). */
    static String config(String name, int chn) throws InterruptedException {
        String[] json = new String[1];
        int user = FunSDK.RegUser((msg, ex) -> {
            json[0] = G.ToString(ex.pData);
            return 0;
        });
        FunSDK.DevGetConfigByJson(user, DEV_ID, name, 1024, chn, 8000, 0);
        waitFor(() -> json[0] != null);
        FunSDK.UnRegUser(user);
        return json[0];
    }

    /** Runs the main looper until the condition holds (false after 5 s). */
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

    /** The shown texts of the activity's window. */
    static List<String> texts(Activity activity) {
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

    /** Clicks the shown view (in any window, dialogs too) whose text is this; false when none shows it. */
    static boolean clickText(String text) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                return view.performClick();
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
