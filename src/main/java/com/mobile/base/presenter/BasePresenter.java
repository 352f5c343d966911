/*
 * Registers every presenter with the SDK when it is built, which yields userId for its requests,
 * and undoes that in release.
 */
package com.mobile.base.presenter;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;

/**
 * A presenter of one device's screen: registered with the SDK (userId) so that its requests are
 * answered in OnFunSDKResult, until release.
 */
public abstract class BasePresenter implements IFunSDKResult {
    protected int userId;
    private String mDevId;

    public BasePresenter() {
        // Registration happens in the constructor, so every presenter made must be released or it
        // stays registered.
        userId = FunSDK.RegUser(this);
    }

    public String getDevId() {
        return mDevId;
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }

    public void release() {
        // userId is not reset, so requests made with it after release are not answered here.
        FunSDK.UnRegUser(userId);
    }
}
