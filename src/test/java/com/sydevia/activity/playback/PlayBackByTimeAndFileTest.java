/*
 * Opens playback on a day with two records and checks the time bar, the file strip, and that
 * tapping a file plays it from its start. A second test checks the speed label after the fast play
 * button is pressed twice. Both tests start from playBackOfRecordDay, whose records begin at 10:00
 * and 14:00.
 */
package com.sydevia.activity.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;
import android.widget.TextView;

import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;

import java.util.Arrays;

/** Play back a device's records by time (calendar day, time bar, chosen time) and by file. */
public class PlayBackByTimeAndFileTest extends Screens {

    @Test
    public void pickedDayShowsItsRecordSpansAndFilesAndPlaysTheChosenFileFromItsStart() throws Exception {
        PlayBackActivity playBack = PlaybackScreens.playBackOfRecordDay();

        PlayBackByTimeFragment byTime = (PlayBackByTimeFragment) playBack.getSupportFragmentManager().findFragmentById(R.id.record_by_time_fragment);
        // One row of chars per ten minute block of the day.
        char[][] bar = byTime.getmModel().getData();
        // ten minute blocks, two minutes a char: 10:00 and 14:00 begin spans, 9:58 and 11:00 have none
        assertEquals(Arrays.asList(0x11, 0x11, 0, 0), Arrays.asList((int) bar[60][0], (int) bar[84][0], (int) bar[59][4], (int) bar[66][0]));
        Gallery files = playBack.findViewById(R.id.record_file_fg);
        // The files are listed in time order, starting with the 10:00:00 record.
        assertTrue(texts(files.getAdapter().getView(0, null, files)).contains("10:00:00"));
        assertTrue(texts(files.getAdapter().getView(1, null, files)).contains("14:00:00"));
        assertEquals(0, playBack.mRecordPlayer.getPlayState());
        // Playback starts on the first file.
        assertEquals(0, files.getSelectedItemPosition());

        // The click on item 1 selects the 14:00:00 file.
        files.performItemClick(files.getAdapter().getView(1, null, files), 1, 1);
        assertTrue(waitFor(() -> files.getSelectedItemPosition() == 1));
        assertEquals(0, playBack.mRecordPlayer.getPlayState());
        // A progress of 0 after switching files means the second file plays from its start.
        assertEquals(0, ((android.widget.SeekBar) playBack.findViewById(R.id.playback_progress_sb)).getProgress());
    }

    @Test
    public void fastPlayPressedTwiceShowsTheNextSpeed() throws Exception {
        PlayBackActivity playBack = PlaybackScreens.playBackOfRecordDay();
        Gallery files = playBack.findViewById(R.id.record_file_fg);
        TextView speed = playBack.findViewById(R.id.change_play_speed_tv);

        // The button belongs to the selected file's view, which is the first file when playback
        // opens.
        files.getSelectedView().findViewById(R.id.iv_file_list_fast_play).performClick();
        assertTrue(speed.getText().toString(), speed.getText().toString().startsWith("2x"));
        files.getSelectedView().findViewById(R.id.iv_file_list_fast_play).performClick();
        // The second press moves from 2x to the next speed shown, 4x.
        assertTrue(speed.getText().toString(), speed.getText().toString().startsWith("4x"));
    }
}
