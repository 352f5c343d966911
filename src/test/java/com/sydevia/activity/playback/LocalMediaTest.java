/*
 * Tests of local and card media screens for simulated cameras. A snapshot taken in live view lands
 * in the camera's photo directory. The picture screen, started in view mode, shares it through a
 * chooser whose stream decodes to a bitmap, and deletes it only after confirmation. The album,
 * reached from playback, lists two card pictures of the day newest first and opens the tapped one
 * with its size; leaving it releases its SDK listener. A file shared by another app is copied into
 * the received-files directory.
 */
package com.sydevia.activity.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jf.arms.app.BaseApplication;
import com.lib.FunSDK;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.sydevia.activity.DeviceMediaViewActivity;
import com.sydevia.activity.ReceiveFileActivity;
import com.sydevia.activity.localset.LocalImageShowActivity;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;
import com.xm.ui.media.image.XMVrImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;

/**
 * A picture the app saved opens and deletes. No screen of the code lists the saved
 * pictures (nothing hosts LocalMediaRecyclerAdapter) and nothing opens the picture screen in its
 * view mode (share, delete), so the screen is started with its own intent.
 */
public class LocalMediaTest extends Screens {
    /**
     * Each test uses its own camera id, so their photos and records stay apart.
     */
    private static final String CAM = "a1b2c3d4e5f60014";
    private static final String ALBUM_CAM = "a1b2c3d4e5f60015";

    @Test
    public void aSnapshotSavedFromLiveViewOpensAndDeletes() throws Exception {
        MonitorActivity live = (MonitorActivity) PlaybackScreens.openLive(PlaybackScreens.addCamera(CAM), CAM);
        assertTrue(waitFor(live::isVideoPlaying));
        File photos = new File(BaseApplication.getPathPhoto(CAM));
        live.findViewById(R.id.monitor_capture).performClick();
        // list() returns null until the photo directory exists, hence the null check before the
        // count.
        assertTrue(waitFor(() -> photos.list() != null && photos.list().length == 1));
        File snapshot = photos.listFiles()[0];

        LocalImageShowActivity show = start(new Intent(RuntimeEnvironment.getApplication(), LocalImageShowActivity.class)
                .putExtra("imagePath", snapshot.getPath()).putExtra("isShowSave", false));
        assertTrue(((XMVrImageView) show.findViewById(R.id.iv_image)).isShowImageSuccess());
        assertEquals(View.VISIBLE, show.findViewById(R.id.ll_bottom).getVisibility());

        // Share attaches the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(show.findViewById(R.id.btn_share));
        // The chooser is the next started activity; its EXTRA_INTENT holds the send intent
        // carrying the picture's Uri.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver proves the shared Uri resolves to a decodable
        // image.
        try (InputStream in = show.getContentResolver().openInputStream(shared)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }

        tap(show.findViewById(R.id.btn_delete));
        // Delete only asks at first; the file must still exist until the confirmation is clicked.
        assertTrue(snapshot.exists());
        assertTrue(clickText(FunSDK.TS("confirm")));
        assertFalse(snapshot.exists());
        assertTrue(show.isFinishing());
    }

    /** The camera's album (from playback) lists its card pictures of the day, newest first; a tap opens that picture, with its size. */
    @Test
    public void theAlbumOpensTheTappedPicture() throws Exception {
        // %tF formats the date as year-month-day, and Locale.ENGLISH keeps the digits ASCII,
        // matching the record paths.
        String today = String.format(Locale.ENGLISH, "%tF", Calendar.getInstance());
        Activity home = PlaybackScreens.addCamera(ALBUM_CAM);
        for (String time : new String[]{"08.00.00", "09.00.00"}) {
            // Each record's start and end times are the name's time with ':' for '.', so
            // "08.00.00" becomes "08:00:00".
            FunSDK.SimAddRecord(ALBUM_CAM, 0, "/idea0/" + today + "/001/" + time + "-" + time + "[M][@1][0].jpg",
                    today + " " + time.replace('.', ':'), today + " " + time.replace('.', ':'));
        }
        Activity live = PlaybackScreens.openLive(home, ALBUM_CAM);
        Activity playBack = next(live, () -> live.findViewById(R.id.lsi_local_playback).performClick());
        Activity album = next(playBack, () -> ((XTitleBar) playBack.findViewById(R.id.playback_title)).getSecondRightBtn().performClick());
        ListView list = album.findViewById(R.id.devPicture);
        // Only rows with a .jpg text are pictures; other rows, such as headers, are not counted.
        assertTrue(waitFor(() -> texts(list).stream().filter(t -> t.endsWith(".jpg")).count() == 2));

        // Rows without a .jpg text are skipped, so i stops at the first picture row, the newest.
        int i = 0;
        while (texts(list.getChildAt(i)).stream().noneMatch(t -> t.endsWith(".jpg"))) {
            i++;
        }
        View top = list.getChildAt(i);
        String topFile = texts(top).stream().filter(t -> t.endsWith(".jpg")).findFirst().get();
        // The 09.00.00 picture comes first, showing the list is newest first.
        assertTrue(topFile.contains("09.00.00"));
        // getPositionForView supplies the adapter position that performItemClick expects.
        DeviceMediaViewActivity view = next(album, () -> list.performItemClick(top, list.getPositionForView(top), 0));
        H264_DVR_FILE_DATA picture = (H264_DVR_FILE_DATA) view.getIntent().getSerializableExtra("fileData");
        assertEquals(topFile, picture.getFileName());
        // The picture's size as the card lists it.
        assertTrue(picture.st_1_size > 0);
        String described = ((TextView) view.findViewById(R.id.photo_describe)).getText().toString();
        assertTrue(described, described.endsWith("Size" + picture.st_1_size + "KB"));

        // Leaving the album lets go of its list's SDK listener.
        int user = ReflectionHelpers.getField(list.getAdapter(), "userId");
        back(view);
        back(album);
        // A different id from GetId is taken as the sign that the old registration was released.
        assertNotEquals(user, FunSDK.GetId(user, (msg, content) -> 0));
    }

    /** A file another app shares is copied into the received files, then the success prompt shows (nothing in the app opens the screen, so it is started with its own intent). */
    @Test
    public void aSharedFileIsCopiedIntoTheReceivedFiles() throws Exception {
        File shared = new File(Environment.getExternalStorageDirectory(), "manual.pdf");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), "manual".getBytes());
        // The send intent is wrapped in the receive_file_intent extra, as the receiving screen
        // reads it.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        start(new Intent(RuntimeEnvironment.getApplication(), ReceiveFileActivity.class).putExtra("receive_file_intent", send));

        assertTrue(windowTexts().contains(FunSDK.TS("TR_Receive_File_Success_Tip")));
        // The copy keeps the shared file's name, appended directly to PATH_RECEIVE_FILE.
        File received = new File(BaseApplication.PATH_RECEIVE_FILE + shared.getName());
        assertTrue(received.exists());
        assertEquals("manual", new String(Files.readAllBytes(received.toPath())));
    }
}
