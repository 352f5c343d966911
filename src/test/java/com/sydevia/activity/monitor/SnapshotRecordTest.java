/*
 * Takes a snapshot and a short record from the live view, then counts the files that appear in the
 * camera's photo and video folders. Each test's new serial gives these folders their own paths.
 */
package com.sydevia.activity.monitor;

import static org.junit.Assert.assertTrue;

import com.jf.arms.app.BaseApplication;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;

import java.io.File;

/** A snapshot and a record are saved in the camera's local media folders. */
public class SnapshotRecordTest extends Screens {

    @Test
    public void snapshotAndRecordSaveTheirFilesInTheCamerasMediaFolders() throws Exception {
        MonitorActivity live = LiveScreens.openLive();
        assertTrue(waitFor(live::isVideoPlaying));
        File photos = new File(BaseApplication.getPathPhoto(LiveScreens.dev));
        File videos = new File(BaseApplication.getPathVideo(LiveScreens.dev));

        live.findViewById(R.id.monitor_capture).performClick();
        // Exactly one file: the snapshot just taken.
        assertTrue(waitFor(() -> photos.list().length == 1));

        live.findViewById(R.id.monitor_montage).performClick();
        // The second click, which stops the record, waits until the record has run past its
        // minimum time.
        assertTrue(waitFor(() -> live.getCurPlayer().isRecordOverMinTime()));
        live.findViewById(R.id.monitor_montage).performClick();
        // Waits for both the saved file and the record's end.
        assertTrue(waitFor(() -> videos.list().length == 1 && !live.getCurPlayer().isRecord()));
    }
}
