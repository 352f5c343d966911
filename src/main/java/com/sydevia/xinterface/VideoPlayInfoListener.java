/*
 * Delivers player messages from the SDK together with their MsgContent.
 */
package com.sydevia.xinterface;

import android.os.Message;

import com.lib.MsgContent;

public interface VideoPlayInfoListener {
    void OnPlayInfo(Message msg, MsgContent msgContent);
}
