/*
 * Drives HomePresenter through its add-device steps against a camera registered with FunSDK's Sim
 * calls. The view is a dynamic proxy that logs every call as its name plus its arguments. After
 * each presenter call, awaitCall pumps the main looper until the logged call appears, and last
 * picks the newest entry for that method to assert on. Adding must make the device known to both
 * DevDataCenter and DataCenter, saving record mode 1 must report success, and a fresh presenter
 * must read mode 1 back.
 */
package com.xm.csee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.resp.GroupDeviceListResp;
import com.lib.FunSDK;
import com.manager.db.DevDataCenter;
import com.mobile.main.DataCenter;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.model.home.HomeModel;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK stand-in's device set, through the home module's add-device steps: a camera found on the
 * LAN is added to the account and then listed, and the record mode that the add flow saves is what
 * the device reports afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddTest {
    private static final String DEV_ID = "a1b2c3d4e5f60001";
    /**
     * Log of view calls in arrival order, e.g. "onSaveRecordSetResult[true, 0]". JUnit makes a new
     * instance for each test, so the log never carries over between tests.
     */
    private final List<String> calls = new ArrayList<>();
    private HomeContract.Model model;
    private HomeContract.View view;

    @Before
    public void setUp() {
        // Removes devices left by earlier tests, then puts the camera in the Sim device set with
        // user admin and stores that same login locally.
        FunSDK.SimClear();
        FunSDK.SimPutDevice(DEV_ID, "Camera", "admin", "abc12345", 0, "pid1", "00:11:22:33:44:55");
        FunSDK.DevSetLocalPwd(DEV_ID, "admin", "abc12345");
        model = new HomeModel(BaseApplication.getInstance().getAppComponent().repositoryManager());
        // The proxy stands for every View method. It must return the type's default for primitive
        // return types, because a proxy that returns null where a primitive is expected throws
        // NullPointerException.
        view = (HomeContract.View) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HomeContract.View.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    Class<?> type = method.getReturnType();
                    // A fresh one-element array of a primitive type holds its zero value, so
                    // element 0 is false for boolean or 0 for int; void and object types get null.
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
    }

    @Test
    public void addedDeviceIsListedAndItsSavedRecordModeIsReadBack() throws Exception {
        // Precondition: the device must be unknown before the add, or the assertions after it
        // would prove nothing.
        assertFalse(DataCenter.getInstance().isDevExist(DEV_ID));
        GroupDeviceListResp device = new GroupDeviceListResp();
        device.setDeviceNo(DEV_ID);
        device.setDeviceName("Front door");
        device.setPid("pid1");
        device.setDevUserName("admin");
        device.setDevPassWord("abc12345");
        HomePresenter presenter = new HomePresenter(model, view, RuntimeEnvironment.getApplication());
        presenter.addDevToAccount(device, true, 1);
        awaitCall("addDeviceToHome");
        // Arrays.toString formats the arguments as "[a, b, c]", so this matches a call
        // addDeviceToHome(true, DEV_ID, DEV_ID).
        assertEquals("addDeviceToHome[true, " + DEV_ID + ", " + DEV_ID + "]", last("addDeviceToHome"));
        assertTrue(DevDataCenter.getInstance().getDevList().contains(DEV_ID));
        assertTrue(DataCenter.getInstance().isDevExist(DEV_ID));

        presenter.saveRecordData(1, DEV_ID);
        awaitCall("onSaveRecordSetResult");
        assertEquals("onSaveRecordSetResult[true, 0]", last("onSaveRecordSetResult"));

        // A second presenter over the same model carries nothing over from the first, so the mode
        // it reports has to come from the device.
        HomePresenter later = new HomePresenter(model, view, RuntimeEnvironment.getApplication());
        later.getConfigRecord(DEV_ID);
        awaitCall("onGetRecordSetResult");
        assertEquals("onGetRecordSetResult[true, 0]", last("onGetRecordSetResult"));
        assertEquals(1, later.getRecordMode());
    }

    /** Runs the main looper until the view got the call (the web service answers on an io thread). */
    private void awaitCall(String name) throws InterruptedException {
        // Up to 200 rounds with a 10 ms sleep each, about 2 s in all. If the call never comes,
        // last stays null and the assertion that follows fails.
        for (int i = 0; i < 200 && last(name) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Scans from the newest entry and requires "[" right after the name, so another method whose
     * name merely starts the same way is not matched. Returns null when the method was never
     * called.
     */
    private String last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).startsWith(name + "[")) {
                return calls.get(i);
            }
        }
        return null;
    }
}
