/*
 * Checks the home screen's device list against simulated devices and, in one test, against
 * families and rooms set up through the web service. Devices are registered with the SDK
 * simulator, and the launcher is started only afterwards. The tests then read the tiles, the add
 * prompt, or the room pager's pages through pages, which turns each page into a stable string.
 * Data the last test puts on the server is deleted at its end.
 */
package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jf.arms.http.ApiService;
import com.jf.arms.http.RetrofitUtils;
import com.lib.FunSDK;

import com.xm.csee.Screens;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xm.com.monitor.home.R;

/**
 * The app opens on the home screen of the user's devices. Each page (all,
 * a room) shows each device of its family and room once, after live view and in another family too.
 */
public class HomeDeviceListTest extends Screens {

    @Before
    public void clearDevices() {
        // Each test starts with no simulated devices, which the empty-home test relies on.
        FunSDK.SimClear();
    }

    @Test
    public void homeListsTheAddedDevicesWithNameAndState() throws Exception {
        FunSDK.SysAddDevice(0, "a1b2c3d4e5f60001", "Front door", "admin", "", 0, 0);
        FunSDK.SysAddDevice(0, "a1b2c3d4e5f60002", "Garden", "admin", "", 0, 0);
        // Garden is added online and only then set offline, so its tile is expected to read
        // TR_Offline.
        FunSDK.SimSetDevOnline("a1b2c3d4e5f60002", false);

        Activity home = startLauncher();

        // The wait asks for at least two tiles, and the message shows the tiles and all the
        // screen's text if it fails.
        boolean listed = waitFor(() -> tiles(home).size() >= 2);
        assertTrue("tiles shown: " + tiles(home) + ", screen: " + texts(home), listed);
        // Each tile reads as name|state, and the state is the untranslated key.
        assertTrue(waitFor(() -> tiles(home).containsAll(
                Arrays.asList("Front door|TR_Online", "Garden|TR_Offline"))));
        // When devices exist, the add-device block is not shown.
        assertTrue(shown(home, R.id.cl_add_device_all).isEmpty());
        assertTrue(texts(home).contains("My home"));
    }

    @Test
    public void homeWithoutDevicesShowsTheAddPrompt() throws Exception {
        Activity home = startLauncher();

        boolean prompt = waitFor(() -> !shown(home, R.id.iv_home_add_device_all).isEmpty());
        assertTrue("screen: " + texts(home), prompt);
        assertEquals(0, tiles(home).size());
        // Besides the add prompt, the view ll_skeleton must not be shown once the empty home is
        // displayed.
        assertTrue(shown(home, R.id.ll_skeleton).isEmpty());
    }

    @Test
    public void eachPageShowsEachDeviceOfItsFamilyAndRoomOnce() throws Exception {
        String[] ids = {"a1b2c3d4e5f60021", "a1b2c3d4e5f60022", "a1b2c3d4e5f60023", "a1b2c3d4e5f60024"};
        String[] names = {"Hall", "Garden", "Porch", "Barn"};
        for (int i = 0; i < ids.length; i++) {
            // The devices are added with a password through addDevice, unlike the SysAddDevice
            // calls above.
            addDevice(ids[i], names[i], "pw123456", 0);
        }
        // Hall and Garden in the room Living of the first family; Barn in the family Cabin.
        ApiService server = RetrofitUtils.getInstance().create();
        Map<String, String> place = new HashMap<>();
        // The place map is still empty here, so it doubles as the query's parameters; the first
        // family returned is the one the devices belong to.
        place.put("userGroupId", server.getUserGroupListByPage("", "", place).toBlocking().first().getData().data.get(0).getId());
        place.put("roomName", "Living");
        // addRoom's data is the new room's id.
        String living = server.addRoom("", "", place).toBlocking().first().getData();
        // With roomId set, the next two moves put Hall and Garden into Living, within the first
        // family.
        place.put("roomId", living);
        for (int i = 0; i < 2; i++) {
            place.put("deviceNo", ids[i]);
            server.moveDeviceToRoom("", "", place).toBlocking().first();
        }
        // addUserGroup's data is the new family's id.
        String cabin = server.addUserGroup("", "", Collections.singletonMap("groupName", "Cabin")).toBlocking().first().getData();
        place.put("userGroupId", cabin);
        place.put("deviceNo", ids[3]);
        // roomId is removed so that Barn moves into Cabin without a room.
        place.remove("roomId");
        server.moveDeviceToRoom("", "", place).toBlocking().first();

        Activity home = startLauncher();
        // The two pages are Living ("Garden Hall") and all ("Garden Hall Porch"), where Barn is
        // missing because it left the family; "Garden Hall" sorts first because it is a prefix of
        // the other.
        List<String> first = Arrays.asList("Garden Hall", "Garden Hall Porch");
        assertTrue("pages: " + pages(home), waitFor(() -> pages(home).equals(first)));
        // Frame callbacks are held while Porch's live view opens and closes, and they run again
        // before home resumes; the pages must then be as before, with no device twice.
        ShadowChoreographer.setPaused(true);
        back(openTile(home, "Porch"));
        ShadowChoreographer.setPaused(false);
        resume(home);
        // The result is ignored: the wait only gives a change time to happen, and the next line
        // requires that none did.
        waitFor(() -> !pages(home).equals(first));
        assertEquals(first, pages(home));

        Activity families = next(home, () -> home.findViewById(R.id.tv_family_name).performClick());
        assertTrue(waitFor(() -> texts(families).contains("Cabin")));
        // After Cabin is chosen, its only device fills the single page.
        row(families, "Cabin").performClick();
        assertTrue("pages: " + pages(home), waitFor(() -> pages(home).equals(Collections.singletonList("Barn"))));
        // The family and the room made above are deleted on the server.
        server.deleteUserGroup("", "", Collections.singletonMap("userGroupId", cabin)).toBlocking().first();
        server.deleteRoom("", "", Collections.singletonMap("roomId", living)).toBlocking().first();
    }

    /** The devices each page of the home screen shows: a page's names sorted and joined by spaces, the pages sorted. */
    private static List<String> pages(Activity home) {
        // Only the pages the pager holds as child views are read.
        ViewGroup pager = home.findViewById(R.id.vp_room);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            List<String> page = new ArrayList<>();
            for (View name : shown(pager.getChildAt(i), R.id.tv_device_name)) {
                page.add(((TextView) name).getText().toString());
            }
            // With names and pages sorted, the result does not depend on tile order or page order.
            Collections.sort(page);
            pages.add(String.join(" ", page));
        }
        Collections.sort(pages);
        return pages;
    }
}
