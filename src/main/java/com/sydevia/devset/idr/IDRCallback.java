/*
 * Result listener that receives either data on success or failure details.
 */
package com.sydevia.devset.idr;

import android.os.Message;

import com.lib.MsgContent;

public interface IDRCallback<T>{
    void onSuccess(T data);
    void onFailed(Message msgWhat, MsgContent msgContent, String errorMsg);
}
