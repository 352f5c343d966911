package com.heytap.msp.push.callback;

/** Stand-in for the HeyTap (OPPO) push SDK (a service of the phone maker, not on Maven Central): answers to the app's push calls. */
public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String pushTime);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);
}
