/*
 * Captures a listener, a result code and a message, so that a later run() can pass all three to
 * PlatformPushEngine.notifyListener from any code that accepts a Runnable.
 */
package com.xm.platformpush.common;

import com.xm.platformpush.ilistener.IClientListener;

public final class PlatformPushEngineNotifyRunnable implements Runnable {
    public final IClientListener listener;
    public final int code;
    public final String message;

    public PlatformPushEngineNotifyRunnable(IClientListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        PlatformPushEngine.notifyListener(this.listener, this.code, this.message);
    }
}
