package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the Xiaomi push SDK (a service of the phone maker, not on Maven Central): the app's receiver of push events; the stand-in sends it none. */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Final and empty, so no callback below is ever called, unlike the Xiaomi SDK's receiver,
     * which dispatches each broadcast to them.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
