package com.xm.csee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.G;
import com.lib.FunSDK;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share (they extend it): the Robolectric runner, devices in the SDK stand-in,
 * screens started as the system starts them and closed after each test, taps, waiting on the main
 * looper, and reading what the screens show or the device holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Destroys the screens a test started, newest first, so none of them hears the next test's events;
     * the double-tap guards forget its taps.
     */
    @After
    public void closeStartedScreens() {
        forgetTaps();
        ReflectionHelpers.setStaticField(com.xm.MoreClickManager.class, "sInstance", null);
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** A device the user added (user admin), with the password the app keeps for it. */
    public static void addDevice(String devId, String name, String pwd, int type) {
        FunSDK.SysAddDevice(0, devId, name, "admin", pwd, type, 0);
        FunSDK.DevSetLocalPwd(devId, "admin", pwd);
    }

    /** Sets a config as the device holds it before the app asks ({"Name": name, name: body}). */
    public static void putConfig(String devId, String name, int chn, String body) {
        FunSDK.DevSetConfigByJson(0, devId, name, "{\"Name\":\"" + name + "\",\"" + name + "\":" + body + "}", chn, 8000, 0);
        idle();
    }

    /** The config as the device answers a get now (chn -1: the whole device), read the way the app reads it. */
    public static String config(String devId, String name, int chn) {
        String[] json = new String[1];
        int user = FunSDK.RegUser((msg, ex) -> {
            json[0] = G.ToString(ex.pData);
            return 0;
        });
        FunSDK.DevGetConfigByJson(user, devId, name, 4096, chn, 8000, 0);
        idle();
        FunSDK.UnRegUser(user);
        return json[0];
    }

    /** Starts the manifest's launcher activity (the home screen, which loads the user's devices). */
    public static Activity startLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return start(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that the intent names, as the system would: in front, with the window focus. */
    public static <T extends Activity> T start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (controller.get().getWindow().getDecorView().isAttachedToWindow()) {
            controller.windowFocusChanged(true);
        }
        started.add(controller);
        // The phone lays the window out again as the screen settles (views added on focus get their place).
        controller.get().getWindow().getDecorView().requestLayout();
        idle();
        @SuppressWarnings("unchecked") T activity = (T) controller.get();
        return activity;
    }

    /** Starts the screen that the activity started (waiting for it); fails when it started none. */
    public static <T extends Activity> T next(Activity from) throws InterruptedException {
        Intent[] opened = new Intent[1];
        if (!waitFor(() -> (opened[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError("nothing opened from " + from.getClass().getSimpleName() + ": " + texts(from));
        }
        return start(opened[0]);
    }

    /** Acts on a screen and starts the screen that it opens. */
    public static <T extends Activity> T next(Activity from, Runnable action) throws InterruptedException {
        shadowOf(from).clearNextStartedActivities();
        action.run();
        return next(from);
    }

    /** Clicks the launcher's tile of the device named so (once shown) and starts the screen it opens. */
    public static <T extends Activity> T openTile(Activity home, String name) throws InterruptedException {
        waitFor(() -> texts(home).contains(name));
        return next(home, () -> row(home, name).performClick());
    }

    /** Hands the result the finished screen set to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Closes the screens that finished and brings this one back to the front, as the phone does. */
    public static void resume(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controller(activity).pause().resume();
        idle();
    }

    /** Finishes a screen as the back key would. */
    public static void back(Activity activity) {
        activity.finish();
        controller(activity).pause().stop().destroy();
    }

    /** Turns the phone; the screen gets the configuration change, as the manifest lets it. */
    public static void rotate(Activity activity, boolean landscape) {
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        controller(activity).configurationChange();
    }

    private static ActivityController<? extends Activity> controller(Activity activity) {
        return started.stream().filter(c -> c.get() == activity).findFirst().orElseThrow(AssertionError::new);
    }

    /** Runs the main looper for 50 ms of its clock (e.g. the SDK stand-in's answers, a layout pass). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs the main looper (and lets background threads answer) until the condition holds or 8 s
     * pass; returns whether it held.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Taps a view as a user would, not within the screens' double-tap time of the last tap (their
     * guards' static clocks outlive Robolectric's per-test clock, so they are set long ago).
     */
    public static void tap(View view) {
        afterLastTap();
        view.performClick();
        idle();
    }

    /** Touches the middle of the view as a finger would: down and up on its window, after the double-tap time (see tap). */
    public static void touch(View view) {
        afterLastTap();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void afterLastTap() {
        forgetTaps();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void forgetTaps() {
        ReflectionHelpers.setStaticField(com.utils.XUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        ReflectionHelpers.setStaticField(com.mobile.utils.XUtils.class, "sLastClickTime", Long.MIN_VALUE / 2);
    }

    /** The shown views under the view, itself first, in tree order. */
    static List<View> views(View view) {
        List<View> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The shown views of all the app's windows (screens, dialogs, pop-ups), oldest window first. */
    public static List<View> windowViews() {
        List<View> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, out);
        }
        return out;
    }

    /** The shown views with this id under the view, in tree order. */
    public static List<View> shown(View view, int id) {
        List<View> out = new ArrayList<>();
        for (View v : views(view)) {
            if (v.getId() == id) {
                out.add(v);
            }
        }
        return out;
    }

    public static List<View> shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    /** The shown view with this id in all of the app's windows (the newest window's), or null. */
    public static View windowView(int id) {
        View found = null;
        for (View view : windowViews()) {
            if (view.getId() == id) {
                found = view;
            }
        }
        return found;
    }

    /** The first shown EditText under the view (a dialog's field), or null. */
    public static EditText editText(View view) {
        return (EditText) views(view).stream().filter(v -> v instanceof EditText).findFirst().orElse(null);
    }

    /** The texts shown under the view, in tree order. */
    public static List<String> texts(View view) {
        return texts(views(view));
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in all of the app's windows. */
    public static List<String> windowTexts() {
        return texts(windowViews());
    }

    private static List<String> texts(List<View> views) {
        List<String> out = new ArrayList<>();
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    /** Clicks the shown view whose text is this, the newest window's last; false when none shows it. */
    public static boolean clickText(String text) {
        View found = null;
        for (View view : windowViews()) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                found = view;
            }
        }
        boolean clicked = found != null && found.performClick();
        idle();
        return clicked;
    }

    /** The shown list row (a RecyclerView's item view) of the activity that holds this text. */
    public static View row(Activity activity, String text) {
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return row(view);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(activity));
    }

    /** The list row (a RecyclerView's item view) that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The launcher's device tiles shown: "name|state" each. */
    public static List<String> tiles(Activity home) {
        List<String> out = new ArrayList<>();
        for (View name : shown(home, xm.com.monitor.home.R.id.tv_device_name)) {
            View state = row(name).findViewById(xm.com.monitor.home.R.id.tv_device_state);
            out.add(((TextView) name).getText() + "|" + ((TextView) state).getText());
        }
        return out;
    }
}
