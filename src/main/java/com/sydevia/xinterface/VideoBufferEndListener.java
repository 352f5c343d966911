/*
 * Called when video buffering ends, with the SDK's message content.
 */
package com.sydevia.xinterface;

import com.lib.MsgContent;

public interface VideoBufferEndListener {
    void videoBufferEnd(MsgContent msgContent);
}
