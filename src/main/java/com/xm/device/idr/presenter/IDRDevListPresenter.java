/*
 * Tracks one wake state per device id in a map owned by this presenter. setDevList seeds it from
 * IDRManager, and weakUp updates it as a wake goes on. weakUp sets waking, runs IDRWake, records
 * awake or need-wake, then forwards each outcome to the callback. A WeakUpCallBack opens a
 * progress dialog on start and closes it on any outcome. getDevStateFromServer asks the account
 * manager to refresh one device, then answers from DevDataCenter once that device's update
 * arrives.
 */
package com.xm.device.idr.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRWake;
import com.mobile.base.ErrorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The wake states of the low-power devices in a device list (IDRManager's codes: 10000 waking,
 * 10001 awake, 10002 wake failed, 10003 asleep, 10004 going to sleep, 10005 abnormal), and the
 * wake-up of one of them.
 */
public class IDRDevListPresenter {
    private final Context mContext;
    private final Map<String, Integer> mStates = new HashMap<>();

    public IDRDevListPresenter(Context context) {
        mContext = context;
    }

    /** Starts the devices' states from what IDRManager knows of them. */
    public void setDevList(String[] devIds) {
        // isWake is checked first, so it wins over isUnWakeUp; a device matching neither gets
        // STATE_SLEEP. devIds must not be null.
        for (String devId : devIds) {
            if (IDRManager.isWake(devId)) {
                setIDRState(devId, IDRManager.STATE_AWAKE);
            } else if (IDRManager.isUnWakeUp(devId)) {
                setIDRState(devId, IDRManager.STATE_NEED_WAKE);
            } else {
                setIDRState(devId, IDRManager.STATE_SLEEP);
            }
        }
    }

    public int getIDRState(String devId) {
        Integer state = mStates.get(devId);
        // A device never set here, for example on a new presenter, reads as STATE_SLEEP.
        return state == null ? IDRManager.STATE_SLEEP : state;
    }

    public void setIDRState(String devId, int state) {
        mStates.put(devId, state);
    }

    /** Asks the server for the device's state; callBack gets it (XMDevInfo's state) as an Integer. */
    public void getDevStateFromServer(String devId, IDRManagerCallBack<Object> callBack) {
        // The start callback fires before the request, so a callback that shows a dialog on start
        // shows it before the server answers.
        callBack.onStartWakeUp();
        XMAccountManager.getInstance().updateDevStateFromServer(new BaseAccountManager.OnDevStateListener() {
            @Override
            public void onUpdateDevState(String updatedDevId) {
                // Updates for other devices are ignored, and the listener stays registered until
                // its own device's update arrives.
                if (!devId.equals(updatedDevId)) {
                    return;
                }
                // Inside the anonymous class, this is the listener, so it unregisters before
                // answering and later updates for the device don't call back again.
                XMAccountManager.getInstance().removeDevStateListener(this);
                XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
                // A device missing from DevDataCenter is answered with null instead of a state.
                callBack.onSuccess(devInfo == null ? null : devInfo.getDevState());
            }

            @Override
            public void onUpdateCompleted() {
            }
        }, devId);
    }

    /** Wakes the device; callBack gets an IDRManager for it once it is awake. */
    public void weakUp(String devId, WeakUpCallBack callBack) {
        // Set before the wake starts, so getIDRState reports waking for the whole attempt.
        setIDRState(devId, IDRManager.STATE_WAKING);
        new IDRWake(devId).wakeUp(new IDRManagerCallBack<Object>() {
            @Override
            public void onStartWakeUp() {
                callBack.onStartWakeUp();
            }

            @Override
            public void onSuccess(Object result) {
                // The state is recorded before the callback runs, so code inside the callback
                // already reads awake.
                setIDRState(devId, IDRManager.STATE_AWAKE);
                // Each successful wake creates a new IDRManager for the device and hands it to the
                // callback.
                callBack.onSuccess(new IDRManager(mContext, devId));
            }

            @Override
            public void onError(Message msg, MsgContent msgContent) {
                // Both failure paths leave the device in the need-wake state, not asleep.
                setIDRState(devId, IDRManager.STATE_NEED_WAKE);
                callBack.onError(msg, msgContent);
            }

            @Override
            public void onFail(int errorCode) {
                setIDRState(devId, IDRManager.STATE_NEED_WAKE);
                callBack.onFail(errorCode);
            }
        });
    }

    /** Shows a wait dialog while the device wakes, and what went wrong when it does not. */
    public static class WeakUpCallBack implements IDRManagerCallBack<IDRManager> {
        private final Context mContext;
        /**
         * Set on start and cleared on dismiss; a second start before an outcome replaces the
         * reference, so the earlier dialog is no longer dismissed through it.
         */
        private ProgressDialog mWaitDialog;

        public WeakUpCallBack(Context context) {
            mContext = context;
        }

        @Override
        public void onStartWakeUp() {
            // The last two arguments make the dialog indeterminate and not cancelable, so the user
            // cannot close it before an outcome arrives.
            mWaitDialog = ProgressDialog.show(mContext, null, FunSDK.TS("Waking_up"), true, false);
        }

        @Override
        public void onSuccess(IDRManager idrManager) {
            dismissWait();
        }

        @Override
        public void onError(Message msg, MsgContent msgContent) {
            dismissWait();
            // Passes the SDK message's what and arg1 and the content's str to ErrorManager.
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
        }

        @Override
        public void onFail(int ret) {
            dismissWait();
            // With no message available, 0 is passed as the message id and null as the text, so
            // only ret identifies the error.
            ErrorManager.Instance().ShowError(0, ret, null, false);
        }

        private void dismissWait() {
            // The null check covers an outcome that had no start, and clearing the field makes a
            // second dismiss do nothing.
            if (mWaitDialog != null) {
                mWaitDialog.dismiss();
                mWaitDialog = null;
            }
        }
    }
}
