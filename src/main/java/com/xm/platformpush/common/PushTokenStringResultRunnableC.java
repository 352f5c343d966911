/*
 * Captures a listener, a message and a code, so that run() can later pass them to the getPushToken
 * callback's own notifyMessage method.
 */
package com.xm.platformpush.common;

import com.xm.platformpush.ilistener.IClientListener;

public final class PushTokenStringResultRunnableC implements Runnable {
    public final IClientListener listener;
    public final String message;
    public final int code;

    public PushTokenStringResultRunnableC(IClientListener listener, String message, int code) {
        this.listener = listener;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        // The message comes before the code, as in the constructor.
        PlatformPushEngine$getPushToken$Callback.notifyMessage(this.listener, this.message, this.code);
    }
}
