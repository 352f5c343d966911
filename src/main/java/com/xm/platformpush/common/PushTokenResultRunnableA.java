/*
 * Stores a listener and an integer code, so that run() can later forward them to the getPushToken
 * callback's notifyCode method.
 */
package com.xm.platformpush.common;

import com.xm.platformpush.ilistener.IClientListener;

public final class PushTokenResultRunnableA implements Runnable {
    public final IClientListener listener;
    public final int code;

    public PushTokenResultRunnableA(IClientListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        // The fields are final, so run() always uses the constructor's values.
        PlatformPushEngine$getPushToken$Callback.notifyCode(this.listener, this.code);
    }
}
