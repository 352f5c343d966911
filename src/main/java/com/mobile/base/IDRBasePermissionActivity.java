/*
 * Opens a permission-asking screen of a device that may sleep: MyOnCreate runs initActivity, then
 * makes the IDRManager for the current device. A low-power device is woken under a loading dialog,
 * and the callback hides that dialog on every outcome, while only success goes on to
 * createWeakResult. Any other device goes to createWeakResult at once. The screen's resume, stop
 * and destroy are passed on to the manager.
 */
package com.mobile.base;

import android.os.Bundle;
import android.os.Message;

import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;

/**
 * A permission-asking screen of a device that may sleep: a low-power device is woken first,
 * then createWeakResult starts the screen's loading, as in IDRBaseActivity.
 */
public abstract class IDRBasePermissionActivity extends BasePermissionActivity {
    protected IDRManager mIDRManager;

    /**
     * On onFail and onError, createWeakResult is never called, so the screen's loading does not
     * start.
     */
    private final IDRManagerCallBack<Boolean> mCreateCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onFail(int state) {
            hideLoadingDialog();
        }

        @Override
        public void onStartWakeUp() {
        }

        @Override
        public void onSuccess(Boolean deviceOutLine) {
            hideLoadingDialog();
            // The Boolean that the wake reports is passed on as isOffLine.
            createWeakResult(deviceOutLine);
        }

        @Override
        public void onError(Message msg, MsgContent ex) {
            hideLoadingDialog();
            ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
        }
    };

    protected boolean isLowPowerDev() {
        return LocalDataManager.getInstance().isLowPowerDev(GetCurDevId());
    }

    protected abstract void initActivity();

    /** Called once the device is awake, or at once for a device that never sleeps. */
    protected abstract void createWeakResult(boolean isOffLine);

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // initActivity runs before mIDRManager exists, so it must not use the manager.
        initActivity();
        // The manager is made for every device, so the lifecycle methods below find it once
        // MyOnCreate has run.
        mIDRManager = new IDRManager(this, GetCurDevId());
        if (isLowPowerDev()) {
            showLoadingDialogWithContent(FunSDK.TS("Waking_up"));
            mIDRManager.onCreate(mCreateCallBack);
        } else {
            createWeakResult(true);
        }
    }

    public void setIsHomeSendSleep(boolean needSleep) {
        mIDRManager.setHomeSendSleep(needSleep);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mIDRManager is set only in MyOnCreate, so this relies on MyOnCreate running before the
        // first resume.
        mIDRManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIDRManager.onStop();
    }

    @Override
    protected void onDestroy() {
        // The manager is cleared before the activity's own teardown.
        mIDRManager.clear();
        super.onDestroy();
    }
}
