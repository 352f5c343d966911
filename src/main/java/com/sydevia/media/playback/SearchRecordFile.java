/*
 * Runs a record file query on a device and turns the reply into a list of H264_DVR_FILE_DATA.
 * searchFile sends the query; OnFunSDKResult filters the replies, reports errors, unpacks the file
 * records and, if asked, sorts them by begin time before handing them to the listener.
 */
package com.sydevia.media.playback;

import android.os.Message;

import com.basic.G;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searches the record files on the device's card; the listener gets a List of H264_DVR_FILE_DATA. */
public class SearchRecordFile extends SearchFile {
    private static final int MAX_FILES = 1000;
    private static final int TIMEOUT = 10000;

    @Override
    public void searchFile(String devId, H264_DVR_FINDINFO info) {
        // Clears any earlier stop so this search's replies are not dropped; a stop set for another
        // device is cleared as well.
        mStoppedDevId = null;
        FunSDK.DevFindFile(mUserId, devId, G.ObjToBytes(info), MAX_FILES, TIMEOUT, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Drops other message types, replies that have no listener to receive them, and replies
        // whose str names the stopped device.
        if (msg.what != EUIMSG.DEV_FIND_FILE || mListener == null
                || msgContent.str != null && msgContent.str.equals(mStoppedDevId)) {
            return 0;
        }
        // A negative arg1 is an error; otherwise arg1 is the number of files found.
        if (msg.arg1 < 0) {
            mListener.searchError(msg, msgContent);
            return 0;
        }
        // BytesToObj fills objects that already exist, so each slot gets a fresh one first. With 0
        // files the array stays empty, the copy is skipped, and the listener gets an empty list
        // rather than null.
        H264_DVR_FILE_DATA[] files = new H264_DVR_FILE_DATA[msg.arg1];
        for (int i = 0; i < files.length; i++) {
            files[i] = new H264_DVR_FILE_DATA();
        }
        if (files.length > 0) {
            G.BytesToObj(files, msgContent.pData);
        }
        // A growable copy, so the listener may add to or remove from the list.
        List<H264_DVR_FILE_DATA> list = new ArrayList<>(Arrays.asList(files));
        if (mIsSort) {
            // Ascending order: the earliest begin time comes first.
            list.sort((o1, o2) -> o1.st_3_beginTime.getTime().compareTo(o2.st_3_beginTime.getTime()));
        }
        mListener.searchResult(list, true);
        return 0;
    }
}
