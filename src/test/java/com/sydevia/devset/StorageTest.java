package com.sydevia.devset;

import static com.sydevia.devset.DevSetScreens.DEV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The storage screen shows the card's capacity and formats it, emptying its recordings. */
public class StorageTest extends Screens {

    @Test
    public void storageShowsCapacityAndFormatEmptiesTheCard() throws Exception {
        Activity storage = openStorageOfACardWithOneRecord();
        assertFalse(((ListSelectItem) storage.findViewById(R.id.lis_total_size)).getRightText().isEmpty());
        assertEquals(1, recordCount());

        formatEmptiesTheCard(storage);
    }

    /** A camera that does not answer: its storage screen does not stay behind the loading spinner. */
    @Test
    public void unansweredStorageReadHidesTheLoading() throws Exception {
        DevSetScreens.addCamera();
        Activity settings = DevSetScreens.openSettings();
        FunSDK.SimSetDevOnline(DEV, false);
        DevSetScreens.open(settings, R.id.storage_manage);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A format the camera did not answer leaves the next one to empty the whole card. */
    @Test
    public void formatAfterAFailedFormatEmptiesTheCard() throws Exception {
        Activity storage = openStorageOfACardWithOneRecord();

        FunSDK.SimSetDevOnline(DEV, false);
        format(storage);
        FunSDK.SimSetDevOnline(DEV, true);
        formatEmptiesTheCard(storage);
    }

    /** Opens the storage screen of a camera whose card holds one record, once it shows the card. */
    private static Activity openStorageOfACardWithOneRecord() throws InterruptedException {
        DevSetScreens.addCamera();
        FunSDK.SimAddRecord(DEV, 0, "/idea0/2026-12-14/001.h264", "2026-12-14 08:00:00", "2026-12-14 08:10:00");
        Activity storage = DevSetScreens.open(DevSetScreens.openSettings(), R.id.storage_manage);
        TextView remain = storage.findViewById(R.id.remain);
        // The stand-in's card: 0x7400 in all, 0x3200 of it free.
        assertTrue(waitFor(() -> remain.getText().toString().endsWith(" 43.1%")));
        return storage;
    }

    /** Formats the card, which reports success and is then empty. */
    private static void formatEmptiesTheCard(Activity storage) throws InterruptedException {
        TextView remain = storage.findViewById(R.id.remain);
        format(storage);
        assertTrue(waitFor(() -> storage.getString(R.string.settings_storage_format_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> remain.getText().toString().endsWith(" 100.0%")));
        assertEquals(0, recordCount());
    }

    /** Taps format and confirms it. */
    private static void format(Activity storage) {
        tap(storage.findViewById(R.id.sto_fat));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** How many record files of the day a search of the card finds. */
    private static int recordCount() {
        H264_DVR_FINDINFO find = new H264_DVR_FINDINFO();
        find.st_2_startTime.st_0_dwYear = find.st_3_endTime.st_0_dwYear = 2026;
        find.st_2_startTime.st_1_dwMonth = find.st_3_endTime.st_1_dwMonth = 12;
        find.st_2_startTime.st_2_dwDay = find.st_3_endTime.st_2_dwDay = 14;
        find.st_3_endTime.st_3_dwHour = 23;
        int[] count = {-1};
        int user = FunSDK.RegUser((msg, ex) -> {
            count[0] = msg.arg1;
            return 0;
        });
        FunSDK.DevFindFile(user, DEV, G.ObjToBytes(find), 64, 8000, 0);
        idle();
        FunSDK.UnRegUser(user);
        return count[0];
    }
}
