package com.manager.device.idr;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

/** Stand-in for the camera vendor's SDK (not served by any registry): wakes one low-power device through FunSDK. */
public class IDRWake implements IFunSDKResult {
    private final String devId;
    private IDRManagerCallBack callBack;
    private int userId;

    public IDRWake(String devId) {
        this.devId = devId;
    }

    public void wakeUp(IDRManagerCallBack callBack) {
        start(callBack);
        FunSDK.DevWakeUp(userId, devId, 0);
    }

    /** Wakes the device (if isWakeUp) and hands it the control JSON. */
    public void wakeUpAndSendCtrl(String ctrlJson, boolean isWakeUp, IDRManagerCallBack callBack) {
        start(callBack);
        FunSDK.DevWakeUpExt(userId, devId, ctrlJson, isWakeUp, 0);
    }

    private void start(IDRManagerCallBack callBack) {
        this.callBack = callBack;
        userId = FunSDK.RegUser(this);
        IDRManager.setState(devId, IDRManager.STATE_WAKING);
        callBack.onStartWakeUp();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        FunSDK.UnRegUser(userId);
        if (msg.arg1 < 0) {
            IDRManager.setState(devId, IDRManager.STATE_NEED_WAKE);
            IDRManager.setUnWakeUp(devId, true);
            callBack.onError(msg, ex);
        } else {
            IDRManager.setUnWakeUp(devId, false);
            IDRManager.setState(devId, IDRManager.STATE_AWAKE);
            callBack.onSuccess(ex);
        }
        return 0;
    }
}
