/*
 * Starts two activities directly with Robolectric and checks what each shows after setup. The
 * first reads BaseActivity's private mPresenter by reflection to show it was filled during
 * creation. It also checks that the binding's field sits in the activity's window and holds the
 * name passed in the intent. The second registers a device with FunSDK, writes its
 * Detect.DetectTrackDirection config and marks it current in DataCenter; it then expects the
 * screen's two switch rows to show HorizontalInvert 1 and VerticalInvert 0.
 */
package com.xm.csee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.sydevia.devset.DevDetectReverseActivity;
import com.ui.controls.ListSelectItem;
import com.xm.module_sence.mvp.view.activity.EditSceneNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import xm.com.monitor.sence.databinding.ActivityEditSceneNameBinding;

/**
 * The two screen bases: a scene screen on the framework's BaseActivity gets its presenter from its
 * Dagger component and shows its binding; a settings screen on the app's own BaseActivity asks the
 * device for its image flip config on start and shows the answer that comes through its
 * OnFunSDKResult.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkScreensTest {

    @Test
    public void frameworkScreenHasItsPresenterInjectedAndShowsItsBinding() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditSceneNameActivity.class).putExtra("name", "Morning");
        EditSceneNameActivity activity = Robolectric.buildActivity(EditSceneNameActivity.class, intent).setup().get();
        // The field is declared on the framework's BaseActivity, not on the scene activity, so
        // getDeclaredField must be called on that class.
        Field presenter = com.jf.arms.base.BaseActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        assertNotNull(presenter.get(activity));
        ActivityEditSceneNameBinding binding = activity.getBinding();
        // The same root view shows that the binding's views are the ones set as the activity's
        // content, not a separately inflated copy.
        assertSame(activity.getWindow().getDecorView(), binding.etSceneName.getRootView());
        assertEquals("Morning", binding.etSceneName.getText().toString());
    }

    @Test
    public void ownScreenShowsTheConfigThatTheDeviceAnswered() {
        String devId = "a1b2c3d4e5f60002";
        FunSDK.SimClear();
        FunSDK.SimPutDevice(devId, "Camera", "admin", "abc12345", 0, "pid1", "00:11:22:33:44:56");
        FunSDK.SysAddDevice(0, devId, "Camera", "admin", "abc12345", 0, 0);
        FunSDK.DevSetLocalPwd(devId, "admin", "abc12345");
        // Channel -1 sets the config for the whole device. The two invert values differ, so two
        // swapped rows would fail.
        FunSDK.DevSetConfigByJson(0, devId, "Detect.DetectTrackDirection",
                "{\"Name\":\"Detect.DetectTrackDirection\",\"Detect.DetectTrackDirection\":{\"HorizontalInvert\":1,\"VerticalInvert\":0}}",
                -1, 8000, 0);
        // Lets the answer to the set run on the main looper before the screen asks for the config.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is started without extras, so the device it asks about is given here as the
        // current one.
        DataCenter.getInstance().setCurDevId(devId);

        DevDetectReverseActivity activity = Robolectric.buildActivity(DevDetectReverseActivity.class).setup().get();
        // The get that the screen sends on start is answered through the main looper; this idle
        // lets that answer reach OnFunSDKResult before the switches are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListSelectItem) activity.findViewById(R.id.lis_horizontal_reverse)).getSwitchState());
        assertEquals(0, ((ListSelectItem) activity.findViewById(R.id.lis_vertical_reverse)).getSwitchState());
    }
}
