/*
 * Starts a record download from playback and runs the download service by hand. It waits on the
 * first task in the shared download list and checks that the file lands in the camera's video
 * folder and shows in the task screen's list.
 */
package com.sydevia.activity.playback;

import static com.sydevia.activity.playback.PlaybackScreens.DEV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.entity.DownloadInfo;
import com.jf.arms.xmmanager.LocalDataManager;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.After;
import org.junit.Test;

import java.io.File;

/** Download a record: the task shows in the download list, ends, and the file is kept with the app's videos. */
public class DownloadRecordTest extends Screens {

    @After
    public void clearDownloads() {
        // The download list lives in a singleton that outlives the test, so it is cleared
        // afterwards; otherwise the next test's get(0) would see this test's task.
        LocalDataManager.getInstance().getDownloadList().clear();
    }

    @Test
    public void downloadedRecordIsListedEndsAndIsKeptAsAVideo() throws Exception {
        PlayBackActivity playBack = PlaybackScreens.playBackOfRecordDay();

        playBack.findViewById(R.id.playback_download_scr).performClick();
        playBack.findViewById(R.id.edit_download).performClick();
        // With no action given, next returns the screen that the click has already started.
        Activity tasks = next(playBack);
        // Robolectric does not run started services on its own, so the download starts only here.
        PlaybackScreens.runStartedServices();

        DownloadInfo task = LocalDataManager.getInstance().getDownloadList().get(0);
        // Waits for download state 3.
        assertTrue(waitFor(() -> task.getDownloadState() == 3));
        File file = new File(task.getFileName());
        // The parent folder is the camera's video path, not just a folder with the same name.
        assertEquals(new File(BaseApplication.getPathVideo(DEV)), file.getParentFile());
        assertTrue(file.isFile());
        ListView list = ((android.app.ListActivity) tasks).getListView();
        // The task screen's adapter holds file names, and its first item is this task's file.
        assertEquals(task.getFileName(), list.getAdapter().getItem(0));
    }
}
