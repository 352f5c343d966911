package com.sydevia.activity.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.main.DataCenter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the playback and media tests share: a camera with records, screens started as their callers start them. */
final class PlaybackScreens {
    static final String DEV = "a1b2c3d4e5f60010";
    private static final int RECORD_DAY_COLOR = 0xff3cb4fa;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private PlaybackScreens() {
    }

    /** A camera the user added, with the password the app keeps for it, opened (the current device) as the live view does. */
    static void addCamera() {
        FunSDK.SimClear();
        FunSDK.SysAddDevice(0, DEV, "Porch", "admin", "pw123456", 0, 0);
        FunSDK.DevSetLocalPwd(DEV, "admin", "pw123456");
        DataCenter.getInstance().setCurDevId(DEV);
    }

    /** Starts the activity that the intent names, as the system would. */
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

    /** The calendar's cell of this day of the month marked as having records, in the shown popup; null when none. */
    static TextView recordDay(int dayOfMonth) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView cell = find(root, String.valueOf(dayOfMonth), RECORD_DAY_COLOR);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    private static TextView find(View view, String text, int color) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && ((TextView) view).getCurrentTextColor() == color) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text, color);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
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
}
