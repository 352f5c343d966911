/*
 * Drives family management through the home screen and checks each change against the simulated
 * web service reached through ApiService. The screens are opened in a fixed chain: home, family
 * selector, family list, one family, and then its rooms, location or member. input fills the
 * single-field name screens, and confirm accepts alert dialogs. groups and group read back the
 * server's families. The second test creates its families through the server before the launcher
 * starts, and it deletes the ones that remain when it finishes.
 */
package com.xm.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jf.arms.http.ApiService;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.resp.UserGroupResp;
import com.lib.FunSDK;

import com.xm.csee.Screens;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xm.com.monitor.home.R;

/**
 * From the home screen's family name, the user adds a family, adds, renames and
 * deletes its rooms, sets its location, renames its member (an empty name is refused) and deletes
 * the family again (the last one is kept).
 */
public class FamilyManagementTest extends Screens {
    /**
     * Every call here passes two empty strings before the parameter map and blocks on the first
     * emitted response.
     */
    private final ApiService server = RetrofitUtils.getInstance().create();

    @Before
    public void clearDevices() {
        FunSDK.SimClear();
    }

    @Test
    public void familyRoomsLocationAndMemberAreManagedFromTheHomeScreen() throws Exception {
        Activity home = startLauncher();
        // "My home" is the family the app starts with; the last-family check at the end deletes
        // against it.
        assertTrue(waitFor(() -> texts(home).contains("My home")));
        Activity selector = next(home, () -> home.findViewById(R.id.tv_family_name).performClick());
        Activity families = next(selector, () -> selector.findViewById(R.id.tv_manage).performClick());

        // The add button opens a name screen, and input types "Cottage" and hands it back to the
        // family list.
        input(families, () -> families.findViewById(R.id.iv_add).performClick(), "Cottage");
        // The server's group count is in the message, so a failure shows whether the list or the
        // server missed the new family.
        assertTrue("families: " + texts(families) + ", server: " + groups().size(), waitFor(() -> texts(families).contains("Cottage")));
        // group throws AssertionError when no family has this name, so this line also proves the
        // server stored it.
        UserGroupResp cottage = group("Cottage");

        Activity family = next(families, () -> row(families, "Cottage").performClick());
        Activity rooms = next(family, () -> family.findViewById(R.id.wd_room).performClick());
        input(rooms, () -> rooms.findViewById(R.id.iv_add).performClick(), "Kitchen");
        assertTrue("rooms: " + texts(rooms), waitFor(() -> texts(rooms).contains("Kitchen")));
        // Tapping a room's row opens the same name screen, and the new name replaces "Kitchen".
        input(rooms, () -> row(rooms, "Kitchen").performClick(), "Pantry");
        assertTrue(waitFor(() -> texts(rooms).contains("Pantry") && !texts(rooms).contains("Kitchen")));
        // The delete icon sits inside the row, and its dialog has no field, so confirm gets null.
        row(rooms, "Pantry").findViewById(R.id.iv_delete).performClick();
        confirm(null);
        assertTrue(waitFor(() -> !texts(rooms).contains("Pantry")));
        // The server is asked for Cottage's rooms by id; zero proves the delete reached the
        // service and not only the list.
        assertEquals(0, server.queryRoomByGroupId("", "", Collections.singletonMap("userGroupId", cottage.getId()))
                .toBlocking().first().getData().size());

        Activity location = next(family, () -> family.findViewById(R.id.wd_location).performClick());
        // The location screen starts on United States before any country is chosen.
        assertTrue("location: " + texts(location), waitFor(() -> texts(location).contains("United States")));
        Activity countries = next(location, () -> location.findViewById(R.id.wd_country).performClick());
        assertTrue("countries: " + texts(countries), waitFor(() -> texts(countries).contains("Germany")));
        // A country not chosen is listed in black.
        assertEquals(Color.BLACK, ((TextView) row(countries, "Germany").findViewById(R.id.tv_content)).getCurrentTextColor());
        assertTrue(clickText("Germany"));
        // returnResult hands the chosen country from the country list back to the location screen.
        returnResult(location, countries);
        location.findViewById(R.id.right_tv).performClick();
        // The reset comes after the save tap, so the awaited toast is the one shown once the
        // family screen receives the location.
        ShadowToast.reset();
        returnResult(family, location);
        String saved = family.getString(R.string.device_settings_save_config_success);
        assertTrue(waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast())));
        // The stored location joins the country name and its code with a hyphen.
        assertEquals("Germany-DE", group("Cottage").getLocation());

        // The member row is labelled "user" until it is renamed.
        Activity member = next(family, () -> row(family, "user").performClick());
        member.findViewById(R.id.wd_name).performClick();
        ShadowToast.reset();
        // A name made of one space is refused with the length error toast.
        confirm(" ");
        assertEquals(member.getString(R.string.common_name_length_error_tips), ShadowToast.getTextOfLatestToast());
        member.findViewById(R.id.wd_name).performClick();
        confirm("Ann");
        // The server's first user of Cottage must carry the new name.
        assertTrue(waitFor(() -> "Ann".equals(group("Cottage").getUsers().get(0).getUserName())));

        // The family list is still open beneath the family screen, so its rows can be tapped
        // directly.
        row(families, "Cottage").findViewById(R.id.iv_delete).performClick();
        confirm(null);
        assertTrue(waitFor(() -> !texts(families).contains("Cottage")));
        // The last own family is not deleted.
        row(families, "My home").findViewById(R.id.iv_delete).performClick();
        // This confirmation brings up a second dialog, which holds the at-least-one error asserted
        // next.
        confirm(null);
        assertEquals(families.getString(R.string.common_error_at_least_one),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only "My home" is left on the server.
        assertEquals(1, groups().size());
    }

    /** The manager lists every family; deleting the family shown takes it and its rooms off the home screen. */
    @Test
    public void deletedFamilyLeavesTheHomeScreen() throws Exception {
        // The families are made through the server before the launcher starts, so the home screen
        // loads them at startup.
        for (String name : new String[]{"Cottage", "Cabin", "Villa"}) {
            server.addUserGroup("", "", Collections.singletonMap("groupName", name)).toBlocking().first();
        }
        Map<String, String> room = new HashMap<>();
        // Nook is added to Cottage so that the home screen shows a room of its own once Cottage is
        // chosen.
        room.put("userGroupId", group("Cottage").getId());
        room.put("roomName", "Nook");
        server.addRoom("", "", room).toBlocking().first();
        Activity home = startLauncher();
        Activity selector = next(home, () -> home.findViewById(R.id.tv_family_name).performClick());
        assertTrue(waitFor(() -> texts(selector).contains("Cottage")));
        // Choosing a family in the selector makes it the family the home screen shows.
        row(selector, "Cottage").performClick();
        assertTrue(waitFor(() -> texts(home).containsAll(Arrays.asList("Cottage", "Nook"))));

        Activity chooser = next(home, () -> home.findViewById(R.id.tv_family_name).performClick());
        Activity families = next(chooser, () -> chooser.findViewById(R.id.tv_manage).performClick());
        assertTrue("families: " + texts(families), waitFor(() -> texts(families).containsAll(Arrays.asList("My home", "Cottage", "Cabin", "Villa"))));
        row(families, "Cottage").findViewById(R.id.iv_delete).performClick();
        confirm(null);
        // Once the shown family is deleted, the home screen falls back to My home, and Cottage's
        // room Nook goes too.
        assertTrue("home: " + texts(home), waitFor(() -> texts(home).contains("My home")
                && !texts(home).contains("Cottage") && !texts(home).contains("Nook")));
        // Cabin and Villa are still on the server, because only Cottage was deleted through the
        // screens.
        for (String name : new String[]{"Cabin", "Villa"}) {
            server.deleteUserGroup("", "", Collections.singletonMap("userGroupId", group(name).getId())).toBlocking().first();
        }
    }

    /** Acts so that the screen asks for a name, types it and hands it back. */
    private static void input(Activity screen, Runnable action, String text) throws Exception {
        Activity input = next(screen, action);
        // The layout is assumed to put the EditText at child 1 and the confirming view at child 2
        // of the content's first child; other indexes would break this.
        ViewGroup root = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(text);
        root.getChildAt(2).performClick();
        // The name screen's result is passed back to the screen that opened it.
        returnResult(screen, input);
    }

    /** Confirms the dialog shown last, first typing the text into its field when one is given. */
    private static void confirm(String text) {
        // Only the most recent dialog is read, so this must be called right after the tap that
        // opens it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            editText(dialog.getWindow().getDecorView()).setText(text);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handlers run before the caller's next assertion.
        idle();
    }

    private List<UserGroupResp> groups() {
        // The families come from the page's nested data.data list, requested with an empty
        // parameter map.
        return server.getUserGroupListByPage("", "", Collections.emptyMap()).toBlocking().first().getData().data;
    }

    private UserGroupResp group(String name) {
        // The first family with this exact name is returned; when there is none, the test fails
        // with AssertionError.
        return groups().stream().filter(g -> name.equals(g.getGroupName())).findFirst().orElseThrow(AssertionError::new);
    }
}
