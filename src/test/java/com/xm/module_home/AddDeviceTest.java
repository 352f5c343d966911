/*
 * Drives the add-device screens as a user would, through the helpers inherited from Screens, and
 * checks the result on the home screen, on the account server and on the simulated devices. Each
 * test starts from the home screen and goes from one screen to the next. On the way it checks each
 * refusal: the screen shows the expected toast and starts no screen. Setup puts simulated cameras
 * on the LAN before each test, and the room a test creates is kept in a field so that teardown can
 * delete it.
 */
package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.constant.HomeConstant;
import com.jf.arms.http.ApiService;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.lib.FunSDK;

import com.xm.csee.Screens;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddWifiConfigActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.Predicate;

import xm.com.monitor.home.R;

/**
 * A camera on the LAN is added from the home screen's add entry (LAN search, the
 * device's password, its name, its room) and then stands on the home screen; an empty or
 * unconfirmed password and an empty name are refused. A camera waiting for the router's Wi-Fi is
 * added by its type: given the Wi-Fi (an empty Wi-Fi name refused), it joins and is set up alike.
 */
public class AddDeviceTest extends Screens {
    /**
     * SN is the camera a test adds from the LAN, and ADDED is one the account holds from the
     * start. WAITING is put on the LAN only by the Wi-Fi test, which marks it as waiting for
     * Wi-Fi.
     */
    private static final String SN = "e0e0d0d0d0d00003";
    private static final String ADDED = "e0e0d0d0d0d00004";
    private static final String WAITING = "e0e0d0d0d0d00021";
    /**
     * A single client per test instance, used to create and delete the room and to read back the
     * group's device list after an add.
     */
    private final ApiService server = RetrofitUtils.getInstance().create();
    /**
     * Set only by tests that create a room; teardown deletes the room by this id.
     */
    private String roomId;

    @Before
    public void putCameraOnLan() {
        // Clearing first leaves the LAN with exactly the cameras put below, which the one-entry
        // counts on the found and addable lists depend on.
        FunSDK.SimClear();
        FunSDK.SimPutDevice(SN, "IPC", "admin", "", 0, null, "00:12:34:56:78:9a");
        // A second camera on the LAN that the account holds already.
        FunSDK.SimPutDevice(ADDED, "IPC", "admin", "", 0, null, "00:12:34:56:78:9b");
        // Registering ADDED with the account under the name Garage makes it appear as a Garage
        // tile on the home screen and under the LAN manager's added list instead of the addable
        // one.
        FunSDK.SysAddDevice(0, ADDED, "Garage", "admin", "", 0, 0);
        // Granted up front so the screens' location, Bluetooth and multicast checks pass; the
        // tests still press the screens' own Open prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.CHANGE_WIFI_MULTICAST_STATE");
        // The phone's Wi-Fi and Bluetooth are on, as the add screen asks.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void closeScreensAndRemoveTheRoom() {
        // Runs after every test, whether or not it passed, so the Hall room does not stay in the
        // account.
        server.deleteRoom("", "", Collections.singletonMap("roomId", roomId));
    }

    @Test
    public void lanCameraAddedFromTheHomeScreenStandsOnIt() throws Exception {
        Activity home = startLauncher();
        // Waiting for the Garage tile shows that the home screen has loaded the account's devices
        // before the add flow begins.
        assertTrue(waitFor(() -> tiles(home).contains("Garage|TR_Online")));
        String groupId = HomeConstant.GROUPID;
        // The Hall room is created in the home group so that the room screen can list it later;
        // its id is kept for teardown.
        roomId = server.addRoom("", "", Map.of("userGroupId", groupId, "roomName", "Hall")).toBlocking().first().getData();

        Activity add = next(home, () -> home.findViewById(R.id.iv_add_device).performClick());
        assertEquals("HomeAddDeviceActivity", add.getClass().getSimpleName());
        // The screen's permission prompt: the user allows.
        waitFor(() -> !clickText("Open"));
        RecyclerView foundList = add.findViewById(R.id.ry_device_find);
        assertTrue("found: " + texts(add),
                waitFor(() -> foundList.getAdapter().getItemCount() == 1));

        Activity found = next(add, () -> add.findViewById(R.id.iv_add_device).performClick());
        assertEquals("LocalDeviceManagerActivity", found.getClass().getSimpleName());
        RecyclerView addable = found.findViewById(R.id.ry_add_list);
        assertTrue(waitFor(() -> addable.getChildCount() == 1));
        // ADDED is on the LAN too, but because the account holds it, it is listed here and not
        // among the addable ones.
        assertEquals("the held camera is listed as added", 1, ((RecyclerView) found.findViewById(R.id.ry_wlan_list)).getAdapter().getItemCount());

        Activity pwd = next(found, () -> addable.getChildAt(0).findViewById(R.id.tv_add).performClick());
        assertEquals("DevSetPwdActivity", pwd.getClass().getSimpleName());
        View pwdNext = pwd.findViewById(R.id.tv_next_step);
        ((EditText) pwd.findViewById(R.id.et_username)).setText("owner");
        // The username is filled but both password fields are empty, so the first refusal is the
        // empty-password tip.
        refused(pwd, pwdNext, R.string.common_edit_pwd_error5);
        ((EditText) pwd.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) pwd.findViewById(R.id.et_password2)).setText("abc12399");
        // The two passwords differ only in their last digits, and this mismatch gives the second
        // tip; matching them again lets the next step through.
        refused(pwd, pwdNext, R.string.common_edit_pwd_error6);
        ((EditText) pwd.findViewById(R.id.et_password2)).setText("abc12345");

        Activity name = next(pwd, pwdNext::performClick);
        assertEquals("DevSetNameActivity", name.getClass().getSimpleName());
        EditText etName = (EditText) shown(name, R.id.et_dev_name).get(0);
        View nameNext = name.findViewById(R.id.tv_next_step);
        // A name of only two spaces is refused just like an empty one.
        etName.setText("  ");
        refused(name, nameNext, R.string.device_setting_devname_length_tips);
        etName.setText("Porch");

        Activity rooms = next(name, nameNext::performClick);
        assertEquals("DevChooseRoomActivity", rooms.getClass().getSimpleName());
        assertTrue(waitFor(() -> texts(rooms).contains("Hall")));
        // The last tap was the room screen's; without this second the next-step tap could fall
        // inside the half-second window and be ignored.
        pause();
        Activity record = next(rooms, () -> rooms.findViewById(R.id.tv_next_step).performClick());

        assertTrue("home: " + tiles(home),
                waitFor(() -> tiles(home).contains("Porch|TR_Online")));
        GroupDeviceListResp added = server.queryGroupDeviceById("", "", Map.of("userGroupId", groupId))
                .toBlocking().first().getData().data.stream().filter(d -> SN.equals(d.getDeviceNo())).findFirst().get();
        assertEquals("Hall", added.getRoomName());
        // The username typed on the password screen is the one the SDK keeps for the device.
        assertEquals("owner", FunSDK.DevGetLocalUserName(SN));
        // The camera keeps records: the add flow goes on to its record setting.
        assertEquals("DevSetRecordActivity", record.getClass().getSimpleName());
        // The camera has no card: confirming the prompt saves its record mode all the same, and the
        // push step links the camera's alarms to this phone.
        Activity push = next(record, () -> {
            tap(record.findViewById(R.id.tv_next_step));
            // clickText must find and press the confirm prompt that the no-card camera raises;
            // otherwise no push screen follows.
            assertTrue(clickText(FunSDK.TS("confirm")));
        });
        assertEquals("DevLinkPushActivity", push.getClass().getSimpleName());
        tap(push.findViewById(R.id.tv_next_step));
        assertTrue(waitFor(() -> new JLinkPushManager().isAlarmLinked(SN)));
    }

    @Test
    public void cameraGivenTheWifiByItsTypeStandsOnTheHomeScreen() throws Exception {
        FunSDK.SimPutDevice(WAITING, "IPC", "admin", "", 0, null, "00:12:34:56:78:9c");
        // The camera answers only after it has been given Wi-Fi, so it is added by its type
        // instead of being found by LAN search.
        FunSDK.SimSetDevAwaitingWifi(WAITING);
        Activity home = startLauncher();
        roomId = server.addRoom("", "", Map.of("userGroupId", HomeConstant.GROUPID, "roomName", "Hall")).toBlocking().first().getData();
        Activity add = next(home, () -> home.findViewById(R.id.iv_add_device).performClick());
        waitFor(() -> !clickText("Open"));
        assertTrue("add: " + texts(add), waitFor(() -> texts(add).contains("Wi-Fi camera")));

        Activity first = next(add, () -> row(add, "Wi-Fi camera").performClick());
        Activity route = next(first, () -> tap(first.findViewById(R.id.tv_next_step)));
        View routeNext = route.findViewById(R.id.tv_next_step);
        // Tapped before any SSID is typed, so the route screen refuses with the empty-Wi-Fi-name
        // tip.
        refused(route, routeNext, R.string.device_add_wifi_name_empty);
        ((EditText) route.findViewById(R.id.et_ssid)).setText("HomeNet");
        ((EditText) route.findViewById(R.id.et_wifi_pwd)).setText("wifipass");
        Activity config = next(route, () -> tap(routeNext));
        assertEquals("DeviceAddWifiConfigActivity", config.getClass().getSimpleName());

        // The camera joins the Wi-Fi and answers; the setup goes on to its password.
        Activity pwd = next(config);
        assertEquals("DevSetPwdActivity", pwd.getClass().getSimpleName());
        ((EditText) pwd.findViewById(R.id.et_username)).setText("owner");
        ((EditText) pwd.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) pwd.findViewById(R.id.et_password2)).setText("abc12345");
        Activity name = next(pwd, () -> tap(pwd.findViewById(R.id.tv_next_step)));
        ((EditText) shown(name, R.id.et_dev_name).get(0)).setText("Garden");
        Activity rooms = next(name, () -> tap(name.findViewById(R.id.tv_next_step)));
        assertTrue(waitFor(() -> texts(rooms).contains("Hall")));
        next(rooms, () -> tap(rooms.findViewById(R.id.tv_next_step)));

        assertTrue("home: " + tiles(home), waitFor(() -> tiles(home).contains("Garden|TR_Online")));
        // Reading the camera's NetWork.Wifi config proves that the SSID typed on the route screen
        // reached the device.
        assertTrue(config(WAITING, "NetWork.Wifi", -1).contains("\"SSID\":\"HomeNet\""));
        assertEquals("owner", FunSDK.DevGetLocalUserName(WAITING));
    }

    @Test
    public void leavingTheWifiStepStopsHearingBluetooth() throws Exception {
        Activity home = startLauncher();
        Activity add = next(home, () -> home.findViewById(R.id.iv_add_device).performClick());
        waitFor(() -> !clickText("Open"));
        assertTrue("add: " + texts(add), waitFor(() -> texts(add).contains("Wi-Fi camera")));
        Activity first = next(add, () -> row(add, "Wi-Fi camera").performClick());
        Activity route = next(first, () -> tap(first.findViewById(R.id.tv_next_step)));
        ((EditText) route.findViewById(R.id.et_ssid)).setText("HomeNet");
        ((EditText) route.findViewById(R.id.et_wifi_pwd)).setText("wifipass");
        Activity config = next(route, () -> tap(route.findViewById(R.id.tv_next_step)));
        assertEquals("DeviceAddWifiConfigActivity", config.getClass().getSimpleName());
        // The screen listens for Bluetooth turning on or off (its receiver is one of its own classes).
        Predicate<ShadowApplication.Wrapper> itsOwn = r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == config.getClass();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(itsOwn));

        // No camera answers; the user cancels, and Bluetooth turned on later starts no scan from it.
        tap(config.findViewById(R.id.tv_next_step));
        assertTrue(config.isFinishing());
        // Resuming the route screen lets the cancel's close run its course before the check that
        // the receiver is gone.
        resume(route);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(itsOwn));
    }

    @Test
    public void wifiStepStartedWithoutTheDeviceClosesWithItsTip() throws Exception {
        // Both the Bluetooth and the plain Wi-Fi start, with no device passed, must close at once
        // with the same failure tip.
        for (boolean ble : new boolean[]{true, false}) {
            // Reset on each pass so that the first pass's toast cannot satisfy the second's check.
            ShadowToast.reset();
            Activity config = start(new Intent(RuntimeEnvironment.getApplication(), DeviceAddWifiConfigActivity.class).putExtra("isBLE", ble));
            assertTrue(config.isFinishing());
            assertEquals(config.getString(R.string.device_add_get_info_failed), ShadowToast.getTextOfLatestToast());
            back(config);
        }
    }

    /** Clicks and expects the screen to stay, with the code's tip as toast. */
    private static void refused(Activity screen, View button, int tip) throws Exception {
        ShadowToast.reset();
        // Clearing lets the peek below see only a screen started by this click.
        shadowOf(screen).clearNextStartedActivities();
        pause();
        button.performClick();
        // The toast may come later than the click, so the check waits for one before comparing its
        // text with the tip.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(tip), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        // A second pause lets the user's next tap after a refusal count.
        pause();
    }

    /** The user takes a second between taps: the screens ignore a tap within half a second of the last. */
    private static void pause() {
        // Idling the main looper for one second also runs tasks posted with delays up to that
        // long; a second is more than the half-second tap window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
