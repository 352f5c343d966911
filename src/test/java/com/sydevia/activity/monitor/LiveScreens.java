package com.sydevia.activity.monitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the live view tests share: adding a camera, opening its live view from the home tile, waiting. */
final class LiveScreens {
    static final String DEV = "a1b2c3d4e5f60001";
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private LiveScreens() {
    }

    /**
     * Adds the camera (with the password the app keeps for it), starts the launcher, clicks the
     * camera's tile and starts the screen that the tile opens.
     */
    static Activity openLive() throws Exception {
        FunSDK.SysAddDevice(0, DEV, "Front door", "admin", "", 0, 0);
        FunSDK.DevSetLocalPwd(DEV, "admin", "");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Activity home = start(Class.forName(launchers.get(0).activityInfo.name), main);
        List<View> names = new ArrayList<>();
        waitFor(() -> !find(home.getWindow().getDecorView(), xm.com.monitor.home.R.id.tv_device_name, names).isEmpty());
        View tile = names.get(0);
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return start(Class.forName(next[0].getComponent().getClassName()), next[0]);
    }

    static Activity start(Class<?> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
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
}
