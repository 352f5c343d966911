package com.xm.pet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.xm.csee.Screens;
import com.xm.monitor.DeviceScreens;

import org.junit.Before;
import org.junit.Test;

/** Issue 15, job 2: the pet feeder: add, edit and delete a feeding plan, the feeding history. */
public class PetFeederTest extends Screens {
    private static final String DEV = "c1b2c3d4e5f60001";

    @Before
    public void addDevice() {
        DeviceScreens.freshStart();
        FunSDK.SimClear();
        FunSDK.SysAddDevice(0, DEV, "Feeder", "admin", "", 0, 0);
    }

    @Test
    public void feederAddsEditsAndDeletesAPlanAndShowsItsHistory() throws Exception {
        Activity launcher = startLauncher();
        assertTrue(waitFor(() -> LocalDataManager.getInstance().getDevInfo(DEV) != null));
        Activity home = DeviceScreens.route(launcher, "/feed/porMonitor/index", DEV);
        tap(home.findViewById(R.id.bc_feed_plan));
        Activity plans = next(home);
        assertTrue(waitFor(() -> plans.findViewById(R.id.rl_empty).isShown()));
        tap(plans.findViewById(R.id.tv_add));
        Activity add = next(plans);
        assertTrue(clickText(add.getString(android.R.string.ok)));
        assertTrue("shown: " + windowTexts(), waitFor(add::isFinishing));
        resume(plans);
        RecyclerView list = plans.findViewById(R.id.ry_plan_list);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_feed_amount);
        assertTrue(amount.getText().toString(), amount.getText().toString().contains("3"));

        list.getChildAt(0).findViewById(R.id.csl_body).performClick();
        Activity edit = next(plans);
        assertTrue(clickText(edit.getString(android.R.string.ok)));
        assertTrue("shown: " + windowTexts(), waitFor(edit::isFinishing));
        resume(plans);
        assertTrue(waitFor(() -> list.getChildCount() == 1));

        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertTrue(waitFor(() -> plans.findViewById(R.id.rl_empty).isShown()));

        tap(home.findViewById(R.id.bc_feed_record));
        Activity history = next(home);
        assertTrue(waitFor(() -> history.findViewById(R.id.tv_empty).isShown()));
    }
}
