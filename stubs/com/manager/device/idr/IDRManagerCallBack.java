package com.manager.device.idr;

import android.os.Message;

import com.lib.MsgContent;

/** Stand-in for the camera vendor's SDK (not served by any registry): the outcome of waking a low-power device. */
public interface IDRManagerCallBack<T> {
    void onStartWakeUp();

    void onSuccess(T result);

    /** FunSDK answered with an error (msg.arg1). */
    void onError(Message msg, MsgContent ex);

    void onFail(int errorCode);
}
