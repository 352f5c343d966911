/*
 * Gives device settings screens a presenter bound to the current device, with optional
 * channel-state listening. The presenter is built and given the device id before BaseActivity's
 * onCreate runs MyOnCreate, so subclass setup can already use it. onDestroy detaches the channel
 * listener and releases the presenter before the base class unregisters from the SDK.
 */
package com.mobile.base;

import android.os.Bundle;
import android.view.WindowManager;

import com.mobile.base.presenter.BasePresenter;
import com.mobile.main.DataCenter;
import com.sydevia.manager.device.DevChannelManager;

/**
 * A device settings screen. Its presenter, from createPresenter, works on the current device;
 * a screen that asks for it keeps the display on or hears the device's channel states through
 * onChannelState.
 */
public abstract class BaseConfigActivity<P extends BasePresenter> extends BasePermissionActivity
        implements DevChannelManager.OnChannelListener {
    protected P presenter;
    protected DevChannelManager mDevChnManager;
    /** Set by screens once the first "connected" channel state has started their data load. */
    protected boolean isChnStateInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter may return null, and the null checks here and in onDestroy allow screens
        // without one.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setDevId(DataCenter.getInstance().getCurDevId());
        }
        super.onCreate(savedInstanceState);
        if (isNeedKeepAlive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (isNeedListenChnState()) {
            // Non-null only when isNeedListenChnState answered true, which onDestroy relies on
            // instead of asking again.
            mDevChnManager = DevChannelManager.getInstance();
            // The listener joins before receiving starts, and onDestroy undoes the two in the same
            // order.
            mDevChnManager.addOnChannelListener(this);
            mDevChnManager.startReceiveFromDev(this, GetCurDevId());
        }
    }

    protected abstract P createPresenter();

    protected boolean isNeedListenChnState() {
        return false;
    }

    protected boolean isNeedKeepAlive() {
        return false;
    }

    @Override
    public void onChannelState(String devId, int chn, int state, boolean fromDevice) {
    }

    @Override
    protected void onDestroy() {
        if (mDevChnManager != null) {
            mDevChnManager.removeOnChannelListener(this);
            mDevChnManager.stopReceiveFromDev(this, GetCurDevId());
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
