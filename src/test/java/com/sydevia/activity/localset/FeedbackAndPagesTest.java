/*
 * Robolectric tests that drive screens through the shared Screens helpers. The feedback screen
 * refuses an empty message with a toast and no dialog. With text, it asks for agreement, finishes,
 * and leaves one feedback_ file in the log directory. The help and community screens load their
 * pages from the app's assets. A square live fragment added over the community screen uses that
 * screen's WebView, reaches play state 0 and, after the screen is recreated, does so again and
 * sends its back tap to the page.
 */
package com.sydevia.activity.localset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.jf.arms.app.BaseApplication;
import com.lib.FunSDK;
import com.sydevia.activity.MFCommunityActivity;
import com.sydevia.fragment.SquareLiveFragment;
import com.sydevia.media.monitor.SquareMonitorPlayer;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Feedback is checked and sent; help, community and the square open their pages. */
public class FeedbackAndPagesTest extends Screens {

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAFilledOne() throws Exception {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        feedback.findViewById(R.id.feedback_send_message).performClick();
        // An empty message is refused with a toast carrying this key, before any dialog opens.
        assertEquals("content_is_null", ShadowToast.getTextOfLatestToast());
        // getLatestDialog is null when no dialog was ever shown, so either no dialog or a
        // dismissed one passes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) feedback.findViewById(R.id.feedback_information)).setText("The picture freezes");
        feedback.findViewById(R.id.feedback_send_message).performClick();
        // Sending asks for agreement first; clickText returns false when no "Agree" text is on
        // screen, which fails here.
        assertTrue(clickText("Agree"));
        // waitFor polls until the screen finishes, which the send does once it succeeds.
        waitFor(feedback::isFinishing);
        assertEquals("feedback_send_success", ShadowToast.getTextOfLatestToast());
        // Only names starting with feedback_ count, so other files in the log directory do not
        // change the count of one.
        File[] sent = new File(BaseApplication.PATH_LOG).listFiles((dir, name) -> name.startsWith("feedback_"));
        assertEquals(1, sent.length);
    }

    @Test
    public void helpCommunityAndSquareOpenTheirPages() throws Exception {
        HelpWebActivity help = Robolectric.setupActivity(HelpWebActivity.class);
        // The shadow records the last loadUrl call; only the prefix is checked, since the lan
        // parameter follows the device language.
        String helpUrl = shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(helpUrl, helpUrl.startsWith("file:///android_asset/web/help.html?lan="));

        MFCommunityActivity community = Robolectric.setupActivity(MFCommunityActivity.class);
        // mWebView is private and is read by reflection; the same view is later handed to the
        // fragment.
        WebView page = ReflectionHelpers.getField(community, "mWebView");
        assertEquals("file:///android_asset/web/community.html", shadowOf(page).getLastLoadedUrl());
        // AssetManager.open throws IOException when the asset is missing, so this proves the page
        // is packaged.
        assertNotNull(community.getAssets().open("web/community.html"));

        // The device is registered with the SDK so the fragment's player has a device to open.
        FunSDK.SysAddDevice(0, "a1b2c3d4e5f60001", "Square", "admin", "", 0, 0);
        SquareLiveFragment live = new SquareLiveFragment(community, "a1b2c3d4e5f60001", page);
        // commitNow runs the transaction at once, so the fragment's view exists before the looper
        // is idled.
        community.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        idle();
        SquareMonitorPlayer player = ReflectionHelpers.getField(live, "mPlayer");
        assertEquals(0, player.getPlayState());
    }

    @Test
    public void squareLivePlaysAgainAndGoesBackOnItsPageAfterTheScreenIsRecreated() throws Exception {
        // The controller is kept because only it can recreate the activity later.
        ActivityController<MFCommunityActivity> community = Robolectric.buildActivity(MFCommunityActivity.class).setup();
        FunSDK.SysAddDevice(0, "a1b2c3d4e5f60002", "Square", "admin", "", 0, 0);
        SquareLiveFragment live = new SquareLiveFragment(community.get(), "a1b2c3d4e5f60002", ReflectionHelpers.getField(community.get(), "mWebView"));
        community.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        // recreate destroys and rebuilds the activity; community.get() then returns the new
        // instance.
        community.recreate();
        idle();
        // The fragment looked up here is the instance restored into the new activity, not live.
        SquareLiveFragment again = (SquareLiveFragment) community.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        SquareMonitorPlayer player = ReflectionHelpers.getField(again, "mPlayer");
        assertTrue(waitFor(() -> player.getPlayState() == 0));
        tap(again.getView().findViewById(R.id.title_layout).findViewById(R.id.left_ib));
        // mWebView is read again from the recreated activity; the old activity's WebView would not
        // see the call.
        WebView page = ReflectionHelpers.getField(community.get(), "mWebView");
        // The fragment's back button hands navigation to the page by loading a javascript: URL.
        assertEquals("javascript:AppVideo.goBack()", shadowOf(page).getLastLoadedUrl());
    }
}
