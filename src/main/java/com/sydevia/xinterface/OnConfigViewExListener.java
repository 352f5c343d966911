/*
 * Extends the config-view callbacks with raw SDK results and the restart, stop and destroy steps.
 */
package com.sydevia.xinterface;

import android.os.Message;

import com.lib.MsgContent;

public interface OnConfigViewExListener extends OnConfigViewListener {
    void onResult(Message msg, MsgContent msgContent);

    void onConfigViewReStart();

    void onConfigViewStop();

    void onConfigViewDestroy();
}
