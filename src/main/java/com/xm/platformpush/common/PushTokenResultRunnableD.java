/*
 * Stores a listener and an integer code, so that run() can later pass them to the getPushToken
 * callback's reportCode method.
 */
package com.xm.platformpush.common;

import com.xm.platformpush.ilistener.IClientListener;

public final class PushTokenResultRunnableD implements Runnable {
    public final IClientListener listener;
    public final int code;

    public PushTokenResultRunnableD(IClientListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        PlatformPushEngine$getPushToken$Callback.reportCode(this.listener, this.code);
    }
}
