/*
 * Puts a simulated cloud clip for today on the playback camera and turns on its cloud
 * capabilities, then opens the live view's cloud video for two cameras. The camera whose cloud
 * storage is in use opens cloud playback with the clip listed, playing and marked in the calendar.
 * The one that only supports cloud storage gets the cloud service web page. The live view of the
 * first is finished before the second is opened.
 */
package com.sydevia.activity.playback;

import static com.sydevia.activity.playback.PlaybackScreens.DEV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Gallery;

import com.lib.FunSDK;
import com.lib.cloud.CloudDirectory;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

/** The live view's cloud video opens cloud playback when the camera's cloud storage is in use, else the cloud service page. */
public class CloudFromDeviceTest extends Screens {
    /**
     * A second camera with its own serial, used for the case without cloud storage.
     */
    private static final String NO_CLOUD = "a1b2c3d4e5f60013";

    @Test
    public void cloudVideoOpensCloudPlaybackWhenInUseElseTheCloudServicePage() throws Exception {
        // Returns the home screen that both live views are opened from.
        Activity home = PlaybackScreens.addCamera(NO_CLOUD);
        // %tF formats the calendar as yyyy-MM-dd, the form of date the clip's times are given in.
        String today = String.format(Locale.ENGLISH, "%tF", Calendar.getInstance());
        // A five minute clip on channel 0, from 10:00:00 to 10:05:00 today.
        CloudDirectory.SimAddVideo(DEV, 0, today + " 10:00:00", today + " 10:05:00");
        FunSDK.SimSetDevCapability(DEV, "xmc.css.vid.support", true);
        FunSDK.SimSetDevCapability(DEV, "xmc.css.vid.enable", true);
        FunSDK.SimSetDevCapability(DEV, "xmc.css.vid.normal", true);
        // NO_CLOUD is given support only, without the enable and normal flags that DEV gets, which
        // sends it to the web page.
        FunSDK.SimSetDevCapability(NO_CLOUD, "xmc.css.vid.support", true);

        Activity live = PlaybackScreens.openLive(home, "Porch");
        Activity cloud = next(live, () -> live.findViewById(R.id.monitor_cloud_video).performClick());
        assertEquals(CloudPlayBackActivity.class, cloud.getClass());
        // The playback screen is given the serial of the camera it plays.
        assertEquals(DEV, cloud.getIntent().getStringExtra("devId"));
        assertTrue(texts(cloud).contains("Porch"));
        // Today's clip that the camera put in the cloud is listed and plays.
        Gallery files = cloud.findViewById(R.id.record_file_fg);
        // Exactly one file: the clip added above.
        assertTrue(waitFor(() -> files.getCount() == 1));
        assertTrue(texts(files.getAdapter().getView(0, null, files)).contains("10:00:00"));
        // Waits for the player to reach state 0, the state this test and the playback tests expect
        // once a clip is playing.
        assertTrue(waitFor(() -> ((CloudPlayBackActivity) cloud).mRecordPlayer.getPlayState() == 0));
        // The calendar marks the day of that clip.
        cloud.findViewById(R.id.playback_title).findViewById(R.id.right_ib).performClick();
        // The calendar cell is found by its day number as text, for example "7" on the seventh.
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertTrue(waitFor(() -> PlaybackScreens.recordDayCell(day) != null));
        // The first live view is finished before the second camera's live view is opened.
        live.finish();

        Activity otherLive = PlaybackScreens.openLive(home, NO_CLOUD);
        Activity web = next(otherLive, () -> otherLive.findViewById(R.id.monitor_cloud_video).performClick());
        assertEquals(CloudWebActivity.class, web.getClass());
        // Waits until the web view has been given its page data.
        assertTrue(waitFor(() -> shadowOf((WebView) web.findViewById(R.id.wv_cloud_web)).getLastLoadDataWithBaseURL() != null));
        String page = shadowOf((WebView) web.findViewById(R.id.wv_cloud_web)).getLastLoadDataWithBaseURL().data;
        // The page must name the camera's serial in parentheses and carry the translated
        // video_cloud title as its heading.
        assertTrue(page, page.contains("(" + NO_CLOUD + ")") && page.contains("<h3>" + FunSDK.TS("video_cloud") + "</h3>"));
    }
}
