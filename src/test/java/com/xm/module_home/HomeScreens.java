package com.xm.module_home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the home tests share: starting the launcher as the phone does and waiting on what it shows. */
final class HomeScreens {
    private static final long WAIT_MS = 5000;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private HomeScreens() {
    }

    /** Starts the manifest's launcher activity (HomeActivity) in the manifest's application. */
    static ActivityController<? extends Activity> startLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        return track(Robolectric.buildActivity(launcher, main).setup());
    }

    /** Starts the activity that an intent started by the app names, as the system would. */
    static ActivityController<? extends Activity> startFrom(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return track(Robolectric.buildActivity(cls, intent).setup());
    }

    private static ActivityController<? extends Activity> track(ActivityController<? extends Activity> controller) {
        started.add(controller);
        return controller;
    }

    /** Destroys the screens a test started, newest first, so none of them hears the next test's events. */
    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /**
     * Runs the main looper (and lets the presenters' io threads answer) until the condition holds
     * or WAIT_MS passes; returns whether it held.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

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
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the shown view (in any of the app's windows) whose text is this; false when none shows it. */
    static boolean clickText(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = findText(root, text);
            if (view != null) {
                return view.performClick();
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
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown views with this id, in tree order (each room page has its own). */
    static List<View> shown(Activity activity, int id) {
        List<View> out = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void find(View view, int id, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), id, out);
            }
        }
    }

    /** The shown list row (a RecyclerView's item view) that holds this text. */
    static View row(Activity activity, String text) {
        View label = findText(activity.getWindow().getDecorView(), text);
        if (label == null) {
            throw new AssertionError("no row " + text + " in " + texts(activity));
        }
        return tileOf(label);
    }

    /** Acts on a screen and starts the screen that it opens, as the system would. */
    static Activity next(Activity from, Runnable action) throws Exception {
        shadowOf(from).clearNextStartedActivities();
        action.run();
        Intent[] opened = new Intent[1];
        if (!waitFor(() -> (opened[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError("nothing opened from " + from.getClass().getSimpleName() + ": " + texts(from));
        }
        return startFrom(opened[0]).get();
    }

    /** Hands the result the finished screen set to the screen that started it for a result. */
    static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static View tileOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of the device tiles shown: "name|state" each. */
    static List<String> tiles(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View name : shown(activity, xm.com.monitor.home.R.id.tv_device_name)) {
            View state = tileOf(name).findViewById(xm.com.monitor.home.R.id.tv_device_state);
            out.add(((TextView) name).getText() + "|" + ((TextView) state).getText());
        }
        return out;
    }
}
