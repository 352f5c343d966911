package com.manager.account;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the camera vendor's SDK (not served by any registry): the account side shared by the account managers. */
public abstract class BaseAccountManager implements IFunSDKResult {

    public interface OnDevStateListener {
        /** The state of devId (in DevDataCenter) was updated from the server. */
        void onUpdateDevState(String devId);

        void onUpdateCompleted();
    }

    protected final int userId = FunSDK.RegUser(this);
    protected final List<OnDevStateListener> devStateListeners = new ArrayList<>();

    public void removeDevStateListener(OnDevStateListener listener) {
        devStateListeners.remove(listener);
    }
}
