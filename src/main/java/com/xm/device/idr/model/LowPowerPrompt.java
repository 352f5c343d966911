/*
 * Follows one device for one activity. Each report with a percent of 0 or more is stored through
 * IdrDefine.putPower before the prompt check, so the stored value stays current even after the
 * toast has been shown.
 */
package com.xm.device.idr.model;

import android.app.Activity;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.manager.device.idr.IDRDevBatteryManager;
import com.xm.device.idr.define.IdrDefine;

/**
 * Hears a low-power device's battery: keeps the percent for the device list and tells the user
 * once when the battery is low (20% or less, not charging) and the low battery push is on.
 */
public class LowPowerPrompt implements IDRDevBatteryManager.OnBatteryLevelListener {
    private static final int LOW_PERCENT = 20;
    private final Activity mActivity;
    private final String mDevId;
    /**
     * Set by the first toast and never cleared, so one instance prompts at most once; a new
     * instance can prompt again.
     */
    private boolean mPrompted;

    public LowPowerPrompt(Activity activity, String devId) {
        mActivity = activity;
        mDevId = devId;
    }

    @Override
    public void onBatteryLevel(int storageStatus, int charging, int temperature, int percent) {
        // A negative percent is skipped entirely: it neither overwrites the stored power nor
        // prompts.
        if (percent < 0) {
            return;
        }
        IdrDefine.putPower(mActivity, mDevId, percent);
        // Example: charging 0 with percent 20 prompts, but 21 does not, and any charging value of
        // 1 or more never prompts. The stored setting is read last, only when every other check
        // has passed.
        if (charging < 1 && percent <= LOW_PERCENT && !mPrompted && !mActivity.isFinishing()
                && IdrDefine.getLowBatteryPush(mActivity, mDevId)) {
            mPrompted = true;
            ToastUtils.showLong(mActivity, FunSDK.TS("Door_Bell_Low_Electric"));
        }
    }
}
