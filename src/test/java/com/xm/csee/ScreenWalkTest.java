/*
 * Drives the app with touches sent at the middle of real views, then checks every screen it
 * reaches for clickable views that have no size, sit outside the root or lose the hit test to
 * another view. The single test chains startLauncher, touch, next and back from Screens and calls
 * assertUsable after each screen opens. assertUsable appends to the shared faults list rather than
 * failing at once, so one run reports every unusable control, and the list is asserted empty only
 * at the end. The hit test in touched follows dispatch order by checking children from last to
 * first.
 */
package com.xm.csee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lib.FunSDK;
import com.xm.monitor.DeviceScreens;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the app from the start by touch on a phone of 360 by 740 dp: the home screen and its scenes
 * tab, and what their controls open (adding a scene or a device, the family list, a camera's live
 * view with its settings and playback, the camera's alarm messages, the delete dialog). On every
 * screen each control shown has a size, lies on the screen (or in a list that scrolls) and takes a
 * touch at its middle.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends Screens {

    @Test
    public void screensWithinThreeTouchesOfTheStartCanBeUsed() throws Exception {
        DeviceScreens.freshStart();
        FunSDK.SimClear();
        // The device is registered before startLauncher because the home screen is expected to
        // list its name right after it starts.
        addDevice("e0e0d0d0d0d00061", "Porch", "pw123456", 0);
        // The live view asks for a layout pass after each pass: frames come with the clock.
        ShadowChoreographer.setPaused(true);
        Activity home = startLauncher();
        // waitFor gives up after 8 s of wall time and returns false, which fails the test here.
        assertTrue(waitFor(() -> texts(home).contains("Porch")));
        assertUsable(home);

        // The scenes tab stays inside the same activity, so home is checked again to cover the
        // tab's content.
        touch(home.findViewById(R.id.tv_tab_scenes));
        assertUsable(home);
        // next clears earlier started intents, runs the touch, waits for the new intent and starts
        // it. assertUsable returns that activity, so back can finish and destroy it in the same
        // chain.
        back(assertUsable(next(home, () -> touch(home.findViewById(R.id.iv_add)))));
        // The device controls touched next sit on the home tab, so it has to be shown again first.
        touch(home.findViewById(R.id.tv_tab_home));

        back(assertUsable(next(home, () -> touch(home.findViewById(R.id.iv_add_device)))));
        back(assertUsable(next(home, () -> touch(home.findViewById(R.id.tv_family_name)))));
        // row climbs from the text "Porch" to its RecyclerView item, so the touch hits that
        // device's own button.
        back(assertUsable(next(home, () -> touch(row(home, "Porch").findViewById(R.id.iv_cloud_message)))));
        touch(row(home, "Porch").findViewById(R.id.iv_delete));
        // Delete opens a dialog rather than an activity, so the button is searched across all
        // windows. android.R.id.button2 is an AlertDialog's negative button.
        View cancel = windowView(android.R.id.button2);
        // The root of the cancel button is the dialog's window, so the dialog's controls are
        // checked rather than the home screen's.
        assertUsable("delete dialog", cancel.getRootView());
        // Dismissing the dialog makes the next touch on the row reach home rather than the dialog.
        touch(cancel);

        Activity live = assertUsable(next(home, () -> touch(row(home, "Porch"))));
        assertEquals("MonitorActivity", live.getClass().getSimpleName());
        // right_ib is looked up inside monitor_title, so the title bar's button is used even if
        // another view shares that id.
        back(assertUsable(next(live, () -> touch(live.findViewById(R.id.monitor_title).findViewById(R.id.right_ib)))));
        // The last screen is left open; closeStartedScreens destroys it after the test.
        assertUsable(next(live, () -> touch(live.findViewById(R.id.lsi_local_playback))));
        // The message lists every fault collected across all screens.
        assertTrue(faults.toString(), faults.isEmpty());
    }

    /** What keeps a control from use: "screen: control is 0 px / off the screen / covered". */
    private final List<String> faults = new ArrayList<>();

    /**
     * Notes each control shown on the screen, once it has settled, that has no size, lies off it or
     * takes no touch at its middle. While a pop-up covers the screen, its controls are the ones shown.
     */
    private Activity assertUsable(Activity screen) {
        assertUsable(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    private void assertUsable(String screen, View root) {
        // Twenty passes advance the looper clock by 1 s, so pending answers and layout passes run
        // while the choreographer is paused.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        ViewGroup decor = (ViewGroup) root;
        // The decor's last child is drawn on top. If it is clickable and exactly the root's size,
        // it is taken as a pop-up layer and only its controls are checked.
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        if (!(layer.isClickable() && layer.getWidth() == root.getWidth() && layer.getHeight() == root.getHeight())) {
            layer = root;
        }
        for (View control : views(layer)) {
            // An empty text with no ground shows nothing (a title bar's right text where the screen gives none).
            boolean blank = control instanceof TextView && ((TextView) control).length() == 0 && control.getBackground() == null;
            // Only clickable views are checked, and blank texts are skipped.
            if (!control.isClickable() || blank) {
                continue;
            }
            // Views without an id are named by class, so faults still say which kind of control
            // failed.
            String name = screen + ": " + (control.getId() == View.NO_ID ? control.getClass().getSimpleName()
                    : control.getResources().getResourceEntryName(control.getId()));
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // Middle in window coordinates, for example a view at (40, 100) sized 80 by 48 gives
            // (80, 124).
            int x = at[0] + control.getWidth() / 2;
            int y = at[1] + control.getHeight() / 2;
            // The checks run in order and only the first failing one is noted. A zero-size view is
            // never tested for position, and a view in a scrolling parent is never reported off
            // the screen.
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolls(control) && (at[0] < 0 || at[1] < 0
                    || at[0] + control.getWidth() > root.getWidth() || at[1] + control.getHeight() > root.getHeight())) {
                faults.add(name + " is off the screen");
            } else if (!within(touched(root, x, y), control)) {
                faults.add(name + " is covered");
            }
        }
    }

    /** Whether the view lies in a list, pager or scrolling view, which brings it on the screen. */
    private static boolean scrolls(View view) {
        // The walk ends at the first parent that is not a View, which is the top of the hierarchy.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at (x, y) of the view goes to: the topmost clickable one there, as Android hands it on. */
    private static View touched(View view, float x, float y) {
        // x and y are in this view's own coordinates. A hidden or gone view, or a point outside
        // its bounds, takes nothing, so the parent tries its earlier children.
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The last child is drawn on top, so it is offered the touch first, as in dispatch.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // This converts parent coordinates to the child's. For example, x 100 with scrollX
                // 0, child left 40 and no translation gives 60 in the child.
                View hit = touched(child, x + group.getScrollX() - child.getLeft() - child.getTranslationX(),
                        y + group.getScrollY() - child.getTop() - child.getTranslationY());
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A view takes the touch itself only when none of its children did.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /**
     * True when control is the hit view or one of its ancestors. A null hit, meaning nothing took
     * the touch, gives false.
     */
    private static boolean within(View view, View control) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }
}
