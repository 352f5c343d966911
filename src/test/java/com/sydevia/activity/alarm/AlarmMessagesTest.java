package com.sydevia.activity.alarm;

import static com.sydevia.activity.alarm.AlarmScreens.DEV_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.Mps.MpsClient;
import com.sydevia.activity.alarm.view.AlarmPicShowActivity;
import com.sydevia.activity.alarm.view.AlarmPicVideoShowActivity;
import com.sydevia.activity.alarm.view.AlarmPicVideoShowPortraitActivity;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;
import com.xm.ui.media.image.XMVrImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** A device's alarm messages by day, one's picture (saved to the phone) and video, deleting them. */
public class AlarmMessagesTest extends Screens {

    @Test
    public void alarmMessagesListByDayOpenPictureAndVideoAndDelete() throws Exception {
        AlarmScreens.addCamera();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        MpsClient.SimAddAlarm(DEV_ID, "{\"Event\":\"VideoMotion\",\"Channel\":0,\"StartTime\":\"" + today + " 08:00:00\",\"Pic\":\"p1\",\"VideoInfo\":{}}");
        MpsClient.SimAddAlarm(DEV_ID, "{\"Event\":\"VideoMotion\",\"Channel\":0,\"StartTime\":\"" + today + " 09:00:00\",\"Pic\":\"p2\"}");
        FunSDK.SimAddRecord(DEV_ID, 0, "rec1.h264", today + " 09:00:00", today + " 09:01:00");

        // An alarm push opens the device's messages: one group for today with both alarms.
        AlarmMessActivity mess = start(push(DEV_ID));
        ListView days = mess.findViewById(R.id.alarm_mess);
        assertTrue("screen: " + texts(mess), waitFor(() -> days.getAdapter().getCount() == 1));
        assertTrue(texts(mess).contains(today));

        // The day opens its alarms, newest first; the first opens its picture.
        days.performItemClick(days.getChildAt(0), 0, 0);
        AlarmPicShowActivity day = next(mess);
        RecyclerView alarms = day.findViewById(R.id.alarm_pic_show_list);
        assertTrue(waitFor(() -> alarms.getChildCount() == 2));
        alarms.getChildAt(0).performClick();
        AlarmPicViewActivity pic = next(day);
        XMVrImageView image = pic.findViewById(R.id.pic_view);
        assertTrue(waitFor(() -> pic.findViewById(R.id.pb_qrcode).getVisibility() == View.GONE && image.isShowImageSuccess()));
        assertTrue(texts(pic).contains(today + " 09:00:00"));

        // Saving the picture puts it in the phone's gallery (published: no longer pending).
        tap(pic.findViewById(R.id.pic_view_download));
        assertEquals("menu_save_success", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(pic.getContentResolver()).getUpdateStatements().stream().anyMatch(u -> u.getUri().toString()
                .startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                && Integer.valueOf(0).equals(u.getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING))));

        // Its video is the card's record of that time, played back from the alarm's time.
        pic.findViewById(R.id.pic_view_video).performClick();
        assertTrue(waitFor(() -> shadowOf(pic).peekNextStartedActivity() != null));
        Intent play = shadowOf(pic).getNextStartedActivity();
        assertTrue(play.getComponent().getClassName(), play.getComponent().getClassName().contains("PlayBack"));
        assertEquals(9, play.getIntExtra("hour", -1));
        back(pic);

        // A long press deletes that alarm from the server.
        alarms.getChildAt(0).performLongClick();
        assertTrue(clickText("confirm"));
        assertTrue(waitFor(() -> alarms.getAdapter().getItemCount() == 1));
        back(day);

        // Clearing deletes the rest; a new search finds nothing.
        ((XTitleBar) mess.findViewById(R.id.alarm_mess_title)).getRightTextView().performClick();
        assertTrue(clickText("continue_clear"));
        assertTrue(waitFor(() -> days.getAdapter().getCount() == 0));
        AlarmMessActivity again = start(push(DEV_ID));
        assertTrue(waitFor(() -> again.findViewById(R.id.image_no_news_iv).getVisibility() == View.VISIBLE));
        assertEquals(0, ((ListView) again.findViewById(R.id.alarm_mess)).getAdapter().getCount());
    }

    @Test
    public void alarmMessagesOfAnOfflineOrUnlistedDeviceAreNotSearched() throws Exception {
        AlarmScreens.addCamera();
        FunSDK.SimSetDevOnline(DEV_ID, false);
        assertTrue(start(push(DEV_ID)).isFinishing());
        assertTrue(start(push("a1b2c3d4e5f60099")).isFinishing());
    }

    /** An alarm's pictures and videos (and their delete) stay behind the lock screen: their pages neither show over it nor dismiss it. */
    @Test
    public void alarmPicturesAndVideosStayBehindTheLockScreen() {
        // A camera of its own: the pages log it in, and the other cases need theirs logged out.
        String cam = "a1b2c3d4e5f60016";
        FunSDK.SimClear();
        addDevice(cam, "Garden", "abc12345", 0);
        for (Class<? extends Activity> page : Arrays.asList(AlarmPicVideoShowPortraitActivity.class, AlarmPicVideoShowActivity.class)) {
            Activity shown = start(new Intent(RuntimeEnvironment.getApplication(), page).putExtra("devId", cam));
            int flags = shown.getWindow().getAttributes().flags;
            assertEquals(page.getSimpleName(), 0, flags & (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD));
        }
    }

    /** Entering edit mode (a long press on a row) keeps the picture a row shows, not the placeholder. */
    @Test
    public void alarmListKeepsItsPicturesInEditMode() throws Exception {
        // A camera of its own: the list logs it in, and the other cases need theirs logged out.
        String cam = "a1b2c3d4e5f60017";
        FunSDK.SimClear();
        addDevice(cam, "Garden", "abc12345", 0);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        MpsClient.SimAddAlarm(cam, "{\"Event\":\"VideoMotion\",\"Channel\":0,\"StartTime\":\"" + today + " 09:00:00\",\"Pic\":\"p1\"}");
        Activity list = start(new Intent(RuntimeEnvironment.getApplication(), AlarmPicVideoShowPortraitActivity.class).putExtra("devId", cam));
        RecyclerView alarms = list.findViewById(R.id.rv_alarm_pic_video);
        BooleanSupplier picture = () -> {
            Drawable thumb = ((ImageView) alarms.getChildAt(0).findViewById(R.id.iv_item_alarm_pic_video_pic_thumb)).getDrawable();
            return thumb instanceof BitmapDrawable && shadowOf(thumb).getCreatedFromResId() != R.drawable.monitor_bg;
        };
        assertTrue("screen: " + texts(list), waitFor(() -> alarms.getChildCount() == 1 && picture.getAsBoolean()));

        alarms.getChildAt(0).findViewById(R.id.rl_pic_item).performLongClick();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.media_edit_bottom).getVisibility());
        assertTrue(picture.getAsBoolean());
    }

    private static Intent push(String devId) {
        return new Intent(RuntimeEnvironment.getApplication(), AlarmMessActivity.class)
                .putExtra("push_notice", true).putExtra("sn_val", devId);
    }
}
