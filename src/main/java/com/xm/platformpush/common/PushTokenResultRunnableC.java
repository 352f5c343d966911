/*
 * Stores a listener and an integer code. run() later forwards them to notifyCode on the result
 * callback nested inside the getPushToken callback.
 */
package com.xm.platformpush.common;

import com.xm.platformpush.ilistener.IClientListener;

public final class PushTokenResultRunnableC implements Runnable {
    public final IClientListener listener;
    public final int code;

    public PushTokenResultRunnableC(IClientListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        PlatformPushEngine$getPushToken$Callback$ResultCallback.notifyCode(this.listener, this.code);
    }
}
