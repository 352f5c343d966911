/*
 * Base class for the record searches. The constructor registers the object with FunSDK so that
 * device replies come back through OnFunSDKResult, which each subclass implements; searchFile
 * starts a query in the subclass. Callers set the listener, sort and thumbnail flags before
 * searching, and the subclass reads them when results arrive and reports through the listener. A
 * stop only records a device id, which the subclass compares against each reply.
 */
package com.sydevia.media.playback;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FINDINFO;

/**
 * A search of a device's record files; the results go to its OnSearchResultListener. It talks to
 * the device through FunSDK under its own user id.
 */
public abstract class SearchFile implements IFunSDKResult {
    protected int mUserId;
    protected OnSearchResultListener mListener;
    /** Results come sorted by their begin time. */
    protected boolean mIsSort;
    /** The results are wanted with their thumbnails. */
    protected boolean mIsThumb;
    /** The device whose search was stopped; its answers are dropped. */
    protected String mStoppedDevId;

    public SearchFile() {
        // mUserId is still 0 here. The returned id is the handle the subclass passes in its FunSDK
        // calls, so that replies are routed back to this object.
        mUserId = FunSDK.GetId(mUserId, this);
    }

    public abstract void searchFile(String devId, H264_DVR_FINDINFO info);

    public void stopSearchFile(String devId) {
        // Sends nothing to the device; the search keeps running and only its replies naming this
        // id are dropped. In SearchRecordFile the mark lasts until the next searchFile clears it.
        mStoppedDevId = devId;
    }

    public void setOnSearchResultListener(OnSearchResultListener listener) {
        mListener = listener;
    }

    public void setSort(boolean isSort) {
        mIsSort = isSort;
    }

    public void setThumb(boolean isThumb) {
        mIsThumb = isThumb;
    }

    public interface OnSearchResultListener {
        /** result is what the search found (null when nothing); isEnd/flag as the search tells. */
        void searchResult(Object result, boolean flag);

        void searchError(Message msg, MsgContent msgContent);
    }
}
