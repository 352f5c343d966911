package com.xm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.xm.csee.Screens;
import com.xm.ui.widget.ListSelectItem;
import com.xm.monitor.mvp.view.NetworkCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 15, job 1: a VIoT device's home and monitor screens, its settings and the network check. */
public class ViotDeviceTest extends Screens {
    private static final String DEV = "b1b2c3d4e5f60001";

    @Before
    public void addDevice() {
        DeviceScreens.freshStart();
        FunSDK.SimClear();
        FunSDK.SysAddDevice(0, DEV, "Door bell", "admin", "", 0, 0);
    }

    @Test
    public void viotHomeAndMonitorsPlayAndBaseSettingIsSavedOnTheDevice() throws Exception {
        Activity launcher = startLauncher();
        assertTrue(waitFor(() -> LocalDataManager.getInstance().getDevInfo(DEV) != null));

        Activity home = DeviceScreens.route(launcher, "/monitor/doorlock/index", DEV);
        assertTrue(texts(home).contains("Door bell"));
        tap(home.findViewById(R.id.iv_cover_por));
        Activity portrait = next(home);
        View surface = portrait.findViewById(R.id.fl_monitor_surface);
        assertTrue("shown: " + windowTexts(), waitFor(() -> isBlack(surface.getBackground())));

        Activity monitor = DeviceScreens.route(launcher, "/monitor/index", DEV);
        String snapped = monitor.getString(R.string.player_video_snap_picture_notice);
        tap(monitor.findViewById(R.id.monitor_capture));
        assertTrue("monitor: " + texts(monitor), waitFor(() -> texts(monitor).contains(snapped)));

        tap(monitor.findViewById(R.id.right_ib));
        Activity settings = next(monitor);
        tap(settings.findViewById(R.id.lsi_function));
        Activity baseSet = next(settings);
        ListSelectItem flip = baseSet.findViewById(R.id.lsi_video_flip);
        assertTrue(waitFor(() -> flip.getSwitchState() == 0));
        tap(baseSet.findViewById(R.id.lsi_video_flip));
        assertTrue(waitFor(() -> flip.getSwitchState() == 1));
        assertEquals("0x00000001", JSON.parseObject(config(DEV, "Camera.Param", -1)).getJSONObject("Camera.Param").getString("PictureFlip"));

        baseSet.finish();
        tap(settings.findViewById(R.id.lsi_function));
        ListSelectItem reread = next(settings).findViewById(R.id.lsi_video_flip);
        assertTrue(waitFor(() -> reread.getSwitchState() == 1));
    }

    @Test
    public void networkCheckRunsItsStepsToTheResult() throws Exception {
        Activity check = start(new Intent(RuntimeEnvironment.getApplication(), NetworkCheckActivity.class).putExtra("devId", DEV));
        tap(check.findViewById(R.id.tv_check_connection_start));
        assertTrue("check: " + texts(check), waitFor(() -> check.findViewById(R.id.tv_check_finish_tip) != null
                && check.findViewById(R.id.tv_check_finish_tip).isShown()));
        TextView result = check.findViewById(R.id.tv_check_finish_tip);
        assertTrue(result.getText().toString().startsWith("Network connection check"));
    }

    private static boolean isBlack(Drawable background) {
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.BLACK;
    }
}
