package com.lib;

import android.os.Message;

/** Stand-in for the camera vendor's SDK (not served by any registry): the listener that FunSDK answers every call on. */
public interface IFunSDKResult {
    int OnFunSDKResult(Message msg, MsgContent ex);
}
