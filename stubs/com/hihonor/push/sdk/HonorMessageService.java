package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.bean.DataMessage;

/** Stand-in for the Honor push SDK (a service of the phone maker, not on Maven Central): the app's service for messages and new tokens; the stand-in sends it none. */
public class HonorMessageService extends Service {

    public void onMessageReceived(DataMessage message) {
    }

    public void onNewToken(String pushToken) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
