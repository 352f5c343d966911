/*
 * Stores a listener and an integer code, so that run() can later pass them to the getPushToken
 * callback's postCode method.
 */
package com.xm.platformpush.common;

import com.xm.platformpush.ilistener.IClientListener;

public final class PushTokenResultRunnableE implements Runnable {
    public final IClientListener listener;
    public final int code;

    public PushTokenResultRunnableE(IClientListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        PlatformPushEngine$getPushToken$Callback.postCode(this.listener, this.code);
    }
}
