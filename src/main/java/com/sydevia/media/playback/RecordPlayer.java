/*
 * Base class for recorded-video players: subclasses run the searches and decode the answers, while
 * this class routes FunSDK results. Search-by-time answers from the device or the cloud are
 * decoded by dealWithRecordTimes, reshaped into ten-minute blocks and passed to the search
 * listener with a first-answer flag. Play-info text is split into date and time parts, and play
 * end is handled by the base before being reported. It also holds the playback speed and the
 * record flag for callers.
 */
package com.sydevia.media.playback;

import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;

import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;
import com.mobile.main.DataCenter;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.xinterface.OnPlayInfoListener;
import com.sydevia.xinterface.VideoPlayEndListener;

/**
 * A player of recorded video (on the device's card or in the cloud). A search by time gives the
 * day's record map: the subclass turns the answer into one byte per two minutes (the low nibble
 * the first minute's record type, the high nibble the second's), and the search listener gets it
 * as 144 blocks of ten minutes (char[144][5]), or null when the day has no record.
 */
public abstract class RecordPlayer<T extends RecordPlayerAttribute<?>> extends XMMediaPlayer<T> {
    /**
     * 144 blocks of 5 bytes make 720 bytes; at two minutes per byte that is 1440 minutes, one day.
     */
    private static final int DAY_BLOCKS = 144;
    private static final int BLOCK_BYTES = 5;
    /** The last search by time found records; playing needs them. */
    protected boolean mHasRecords;
    /** Answers received for the current search by time. */
    protected int searchCount;
    private SearchFile.OnSearchResultListener mSearchResultLs;
    private OnPlayInfoListener mOnPlayInfoLs;
    private VideoPlayEndListener mPlayEndLs;
    private int mPlaySpeed;

    public RecordPlayer(Context context, int contentId, ViewGroup layout, T attribute) {
        super(context, contentId, layout);
        // A null device falls back to the current device before createPlayer uses the attribute.
        if (attribute.devId == null) {
            attribute.devId = DataCenter.getInstance().getCurDevId();
        }
        createPlayer(attribute);
        // Registers this player with FunSDK; results arrive in OnFunSDKResult.
        mPlayerAttribute._userId = FunSDK.RegUser(this);
    }

    /** Searches the record files; the answers go to the attribute's SearchFile. */
    public abstract int searchFile();

    /** Searches the day times = {year, month, day}. */
    public abstract int searchFileByTime(int[] times);

    public abstract int seekToTime(int seekTime, int times, SDK_SYSTEM_TIME endTime);

    /** The day's record map (one byte per two minutes) from a search answer, null when none. */
    public abstract byte[] dealWithRecordTimes(int param, byte[] data, String str, int seq, boolean flag);

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case EUIMSG.DEV_FIND_FILE_BY_TIME:
            case EUIMSG.MC_SEARCH_MEDIA_BY_TIME:
            case EUIMSG.CS_QUERY_VIDEO_CLIPS:
                onSearchTimeResult(msg, msgContent);
                break;
            case EUIMSG.ON_PLAY_INFO:
                // Failed reports and reports without text are dropped.
                if (msg.arg1 >= 0 && mOnPlayInfoLs != null && msgContent.str != null) {
                    // "yyyy-MM-dd HH:mm:ss": the date's and the time's parts
                    String[] dateTime = msgContent.str.split(" ");
                    // A well-formed text yields {year, month, day} and {hour, minute, second} as
                    // strings; any other shape is skipped.
                    if (dateTime.length == 2) {
                        mOnPlayInfoLs.onPlayInfo(dateTime[0].split("-"), dateTime[1].split(":"));
                    }
                }
                break;
            case EUIMSG.ON_PLAY_END:
                // The base handles play end first, then the listener is told; returning here keeps
                // the base from handling it a second time.
                super.OnFunSDKResult(msg, msgContent);
                if (mPlayEndLs != null) {
                    mPlayEndLs.onPlayEnd();
                }
                return 0;
            default:
                break;
        }
        // Search and play-info messages also reach the base after being handled here.
        return super.OnFunSDKResult(msg, msgContent);
    }

    private void onSearchTimeResult(Message msg, MsgContent msgContent) {
        searchCount++;
        // A failed answer clears mHasRecords and calls only searchError, never searchResult.
        if (msg.arg1 < 0) {
            mHasRecords = false;
            if (mSearchResultLs != null) {
                mSearchResultLs.searchError(msg, msgContent);
            }
            return;
        }
        byte[] times;
        if (msg.what == EUIMSG.DEV_FIND_FILE_BY_TIME) {
            // For a device answer the decoder gets arg1, the raw data, the device id and the
            // channel, with flag false.
            times = dealWithRecordTimes(msg.arg1, msgContent.pData, mPlayerAttribute.devId, mPlayerAttribute.nChnnel, false);
        } else {
            // the cloud's answer is JSON (in str); CS_QUERY_VIDEO_CLIPS is the cloud storage's
            times = dealWithRecordTimes(mPlayerAttribute.nChnnel, msgContent.pData, msgContent.str, msgContent.seq,
                    msg.what == EUIMSG.CS_QUERY_VIDEO_CLIPS);
        }
        if (times != null && times.length == 0) {
            // a further page of the cloud's search that adds nothing: what it found stands
            return;
        }
        // A null map from the decoder, or one with no nonzero byte, becomes null blocks, which
        // also clears mHasRecords.
        char[][] blocks = toBlocks(times);
        mHasRecords = blocks != null;
        if (mSearchResultLs != null) {
            // The flag is true only for the first answer of a search; later pages arrive with
            // false.
            mSearchResultLs.searchResult(blocks, searchCount == 1);
        }
    }

    /** The record map as ten minute blocks, null when no minute has a record. */
    private static char[][] toBlocks(byte[] times) {
        if (times == null) {
            return null;
        }
        boolean hasRecord = false;
        char[][] blocks = new char[DAY_BLOCKS][BLOCK_BYTES];
        // Bytes past 720 are ignored, and a shorter map leaves its tail zero: 360 bytes fill
        // blocks 0 to 71 only.
        for (int i = 0; i < times.length && i < DAY_BLOCKS * BLOCK_BYTES; i++) {
            // Index 7 lands in block 1, slot 2; the & 0xff keeps the char in 0 to 255 instead of
            // sign-extending a negative byte.
            blocks[i / BLOCK_BYTES][i % BLOCK_BYTES] = (char) (times[i] & 0xff);
            // Any nonzero nibble counts as a record.
            hasRecord |= times[i] != 0;
        }
        return hasRecord ? blocks : null;
    }

    public void setOnSearchResultListener(SearchFile.OnSearchResultListener listener) {
        mSearchResultLs = listener;
    }

    public void setOnPlayInfoListener(OnPlayInfoListener listener) {
        mOnPlayInfoLs = listener;
    }

    public void setPlayEndListener(VideoPlayEndListener listener) {
        mPlayEndLs = listener;
    }

    public void setHaveRecords(boolean hasRecords) {
        mHasRecords = hasRecords;
    }

    /** 0 is the normal speed; the callers double and halve it. */
    public void setPlaySpeed(int speed) {
        mPlaySpeed = speed;
    }

    public int getPlaySpeed() {
        return mPlaySpeed;
    }

    /** Two-lens video is drawn with the two-lens shape (24), other video with none. */
    public void setSupportTwoLenses(boolean isSupport) {
        setVRSoftShapeType(isSupport ? 24 : 0);
    }

    public void setDevId(String devId) {
        mPlayerAttribute.devId = devId;
    }

    /** Plays devId's channel chnId and puts an open stream back on the (re-made) surface. */
    public void switchSurfaceView(String devId, int chnId) {
        mPlayerAttribute.devId = devId;
        mPlayerAttribute.nChnnel = chnId;
        if (mPlayerAttribute.lPlayHandle != 0) {
            // Only an open stream is moved to the new view; with no handle only the ids change,
            // ready for the next start.
            FunSDK.MediaSetPlayView(mPlayerAttribute.lPlayHandle, mVideo.GetView(0), 0);
        }
    }
}
