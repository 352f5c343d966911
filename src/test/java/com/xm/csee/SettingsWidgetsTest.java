package com.xm.csee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.main.DataCenter;
import com.sydevia.devset.wbs.smartalertset.view.WbsSmartAlertSetActivity;
import com.sydevia.dialog.CustomDialogTip;
import com.sydevia.widget.MarqueeView;
import com.sydevia.widget.SearchView;
import com.ui.controls.ListSelectItem;
import com.xm.ui.widget.PanoramaView;
import com.xm.ui.widget.XMEditText;
import com.xm.ui.widget.XMPwdEditText;
import com.xm.ui.widget.drawgeometry.model.GeometryInfo;
import com.xm.ui.widget.drawgeometry.model.GeometryPoints;
import com.xm.ui.widget.dialog.SpotsDialog;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.xm.ui.widget.searchbar.view.SearchBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The smart alert screen's settings rows as a user drives them: the alarm time row opens its
 * spinner, the chosen duration is shown and sent to the device, and the smart alert switch sent
 * off is what the device keeps. The screen also hosts widgets and dialogs built in code: they draw
 * again after their page returns, take their text, show their title and close in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsWidgetsTest {
    private static final String DEV_ID = "a1b2c3d4e5f60003";
    private static final String CFG = "Alarm.IntellAlertAlarm";

    @Before
    public void setUp() {
        FunSDK.SimClear();
        FunSDK.SimPutDevice(DEV_ID, "Base station", "admin", "abc12345", 0, "pid1", "00:11:22:33:44:57");
        FunSDK.SysAddDevice(0, DEV_ID, "Base station", "admin", "abc12345", 0, 0);
        FunSDK.DevSetLocalPwd(DEV_ID, "admin", "abc12345");
        FunSDK.SimSetDevAbility(DEV_ID, "AlarmFunction/IntellAlertAlarm", 1);
        FunSDK.DevSetConfigByJson(0, DEV_ID, CFG,
                "{\"Name\":\"" + CFG + "\",\"" + CFG + "\":{\"Enable\":true,\"Duration\":5}}", -1, 8000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        DataCenter.getInstance().setCurDevId(DEV_ID);
    }

    @Test
    public void chosenDurationIsShownAndSavedAndSwitchOffIsKept() throws Exception {
        WbsSmartAlertSetActivity activity = Robolectric.buildActivity(WbsSmartAlertSetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListSelectItem alarmTime = activity.findViewById(R.id.lsi_alarm_time);
        assertEquals("5s", alarmTime.getRightText());

        alarmTime.performClick();
        ExtraSpinner<Integer> spinner = alarmTime.getExtraSpinner();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        spinner.performItemClick(spinner.getAdapter().getView(2, null, spinner), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15s", alarmTime.getRightText());
        assertEquals(15, deviceConfig().getInt("Duration"));

        ListSelectItem smartAlert = activity.findViewById(R.id.lsi_smart_alert_switch);
        assertEquals(1, smartAlert.getSwitchState());
        smartAlert.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, smartAlert.getSwitchState());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_smart_alarm_set).getVisibility());
        assertFalse(deviceConfig().getBoolean("Enable"));
    }

    /** A marquee, a search disc and a panorama on a page the user leaves and returns to draw again. */
    @Test
    public void widgetsDrawAgainAfterTheirPageIsLeftAndReturnedTo() {
        WbsSmartAlertSetActivity activity = Robolectric.buildActivity(WbsSmartAlertSetActivity.class).setup().get();
        MarqueeView marquee = new MarqueeView(activity);
        marquee.setDrawText("A device name far wider than the marquee that shows it");
        PanoramaView panorama = new PanoramaView(activity);
        panorama.setBitmap(Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888));
        FrameLayout page = new FrameLayout(activity);
        for (View view : new View[]{marquee, new SearchView(activity), panorama}) {
            page.addView(view, 90, 30);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(page);
        content.removeView(page);
        content.addView(page);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < page.getChildCount(); i++) {
            View view = page.getChildAt(i);
            view.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 90, 30);
            view.draw(new Canvas(Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888)));
        }
    }

    /** Input fields built in code rather than from a layout take and give back their text. */
    @Test
    public void editFieldsBuiltInCodeTakeTheirText() {
        WbsSmartAlertSetActivity activity = Robolectric.buildActivity(WbsSmartAlertSetActivity.class).setup().get();
        XMEditText name = new XMEditText(activity);
        name.setEditHint("Device name");
        name.setEditText("Front door");
        assertEquals("Front door", name.getEditText());
        XMPwdEditText pwd = new XMPwdEditText(activity);
        pwd.setEditText("abc12345");
        assertEquals("abc12345", pwd.getEditText());
    }

    /** A search list built in code takes its rows. */
    @Test
    public void searchBarBuiltInCodeTakesItsRows() {
        WbsSmartAlertSetActivity activity = Robolectric.buildActivity(WbsSmartAlertSetActivity.class).setup().get();
        SearchBar search = new SearchBar(activity);
        Bundle row = new Bundle();
        row.putString("title", "B");
        row.putString("content", "Beijing");
        search.setData(new ArrayList<>(Collections.singletonList(row)));
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv_pet_variety)).getAdapter().getItemCount());
    }

    /**
     * Shots wider than their share of a panorama are fitted to their share, so each shot's right
     * half shows; a shot that can't be read leaves no panorama.
     */
    @Test
    public void panoramaFitsEachShotToItsShareAndNeedsEveryShot() throws Exception {
        WbsSmartAlertSetActivity activity = Robolectric.buildActivity(WbsSmartAlertSetActivity.class).setup().get();
        Bitmap shot = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        canvas.clipRect(60, 0, 120, 40);
        canvas.drawColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PanoramaView panorama = new PanoramaView(activity);
        panorama.setImagePath(new ArrayList<>(Arrays.asList(file.getPath(), file.getPath() + ".gone")));
        panorama.compose(true, 100);
        assertFalse(panorama.isEffective());
        panorama.setImagePath(new ArrayList<>(Arrays.asList(file.getPath(), file.getPath())));
        panorama.compose(true, 100);
        Bitmap strip = ((BitmapDrawable) panorama.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, strip.getPixel(26, 10));
        assertEquals(Color.BLUE, strip.getPixel(76, 10));
    }

    /** A touch at a circle's centre moves the circle; only a touch near its edge resizes it. */
    @Test
    public void circleTakesACentreTouchAsAMoveAndAnEdgeTouchAsAResize() {
        GeometryInfo circle = new GeometryInfo();
        circle.setGeometryType(GeometryInfo.GEOMETRY_CIRCULAR);
        circle.createGeometry(400, 400);
        assertFalse(circle.pointIsIntersection(new GeometryPoints(200, 200)));
        assertTrue(circle.pointInside(new GeometryPoints(200, 200)));
        assertTrue(circle.pointIsIntersection(new GeometryPoints(200, 290)));
    }

    /**
     * A tip that closes itself while the user has sent the app to the background is gone when the
     * user comes back, and a waiting dialog shown with a title shows that title.
     */
    @Test
    public void tipClosesInTheBackgroundAndSpotsDialogShowsItsTitle() {
        ActivityController<WbsSmartAlertSetActivity> controller =
                Robolectric.buildActivity(WbsSmartAlertSetActivity.class).setup();
        CustomDialogTip tip = CustomDialogTip.MakeTip("Analysing", 2000);
        tip.show(controller.get());
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isAdded());

        SpotsDialog spots = new SpotsDialog(controller.get());
        spots.show("Saving");
        assertEquals("Saving", ((TextView) spots.findViewById(R.id.title)).getText().toString());
        spots.dismiss();
    }

    /** A tip shown again after it closed shows and closes itself again. */
    @Test
    public void tipShownAgainClosesAgain() {
        ActivityController<WbsSmartAlertSetActivity> controller =
                Robolectric.buildActivity(WbsSmartAlertSetActivity.class).setup();
        CustomDialogTip tip = CustomDialogTip.MakeTip("Analysing", 2000);
        tip.show(controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tip.isAdded());
        tip.show(controller.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tip.isAdded());
    }

    /** The device's config as it answers a get now. */
    private JSONObject deviceConfig() throws Exception {
        String[] json = new String[1];
        int userId = FunSDK.RegUser(new IFunSDKResult() {
            @Override
            public int OnFunSDKResult(Message msg, MsgContent ex) {
                json[0] = G.ToString(ex.pData);
                return 0;
            }
        });
        FunSDK.DevGetConfigByJson(userId, DEV_ID, CFG, 1024, -1, 8000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FunSDK.UnRegUser(userId);
        return new JSONObject(json[0]).getJSONObject(CFG);
    }
}
