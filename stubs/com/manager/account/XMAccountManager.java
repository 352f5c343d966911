package com.manager.account;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;

import java.util.ArrayList;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): the account manager. Device
 * states come from the server (FunSDK.SysGetDevStateByType) into DevDataCenter, and every
 * registered OnDevStateListener hears of each update.
 */
public class XMAccountManager extends BaseAccountManager {
    private static final int DEV_STATE_TYPE_DEV = 0;
    private static XMAccountManager instance;

    public static synchronized XMAccountManager getInstance() {
        if (instance == null) {
            instance = new XMAccountManager();
        }
        return instance;
    }

    /** Asks the server for devId's state; listener (kept until removed) hears of it. */
    public void updateDevStateFromServer(OnDevStateListener listener, String devId) {
        if (listener != null && !devStateListeners.contains(listener)) {
            devStateListeners.add(listener);
        }
        FunSDK.SysGetDevStateByType(userId, devId, DEV_STATE_TYPE_DEV, 0);
    }

    /** Tells the SDK that the device sleeps and has to be woken before use. */
    public void supportWakeUpToSDK(String devId) {
        DevDataCenter.getInstance().setLowPowerDev(devId);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == 5071) {
            XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(ex.str);
            if (devInfo != null) {
                devInfo.setDevState(msg.arg1 > 0 ? 1 : 0);
                devInfo.setDevStateInfo(DevDataCenter.newDevStateInfo(ex.str, msg.arg2));
            }
            for (OnDevStateListener listener : new ArrayList<>(devStateListeners)) {
                listener.onUpdateDevState(ex.str);
                listener.onUpdateCompleted();
            }
        }
        return 0;
    }
}
