/*
 * Registers with FunSDK for result callbacks and stores the context and listener a check needs.
 * The constructor gets an id from FunSDK.GetId with this object as receiver; OnFunSDKResult
 * handles no message types and returns 0, and release must be called to unregister the id.
 */
package com.sydevia.manager;

import android.content.Context;
import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

public class CheckUpdateManager implements IFunSDKResult {

    private Context mContext;
    private int mUserId;
    private OnCheckUpdateListener mOnCheckUpdateListener;

    public CheckUpdateManager() {
        mUserId = FunSDK.GetId(mUserId, this);
    }

    /**
     * Only stores the context and listener; it sends no request, so the listener is not called
     * from here.
     */
    public void checkUpdate(final Context context, OnCheckUpdateListener listener) {

        mContext = context;
        mOnCheckUpdateListener = listener;
    }


    public interface OnCheckUpdateListener {

        void onCheckUpdateResult(boolean canUpdate, int versionCode);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

        switch (msg.what) {
            default:
                break;
        }
        return 0;
    }

    public void release() {

        FunSDK.UnRegUser(mUserId);
    }
}
