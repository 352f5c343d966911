/*
 * Base for device screens that may need the device woken before they load. MyOnCreate builds the
 * views through initActivity, then either wakes a low-power device through IDRManager or calls
 * createWeakResult at once, which subclasses use to start their own requests. After a wake, one
 * outcome first fetches SystemInfo through ConfigManager and stores its versions before calling
 * createWeakResult; the other calls it directly. Some wake error codes open a password dialog that
 * retries the wake, and returning to the screen runs a restart check ending in restartWeakResult.
 */
package com.sydevia.devset;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemInfoBean;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.ConfigManager;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.xinterface.OnConfigViewListener;

public abstract class IDRBaseActivity extends BaseActivity implements OnConfigViewListener, PwdErrorManager.OnRepeatSendMsgListener {
    protected IDRManager mIDRManager;
    private ConfigManager mConfigManager;

    protected boolean isLowPowerDev() {
        if (LocalDataManager.getInstance().isLowPowerDev(GetCurDevId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs before the managers are created, so it must not use them.
     */
    protected abstract void initActivity();

    /**
     * 唤醒完成或无需唤醒时调用
     */
    protected abstract void createWeakResult(boolean isOffLine);

    /**
     * Order matters: views exist before any result can arrive, and the ConfigManager listener is
     * registered before SystemInfo may be requested.
     */
    public void MyOnCreate(Bundle savedInstanceState) {
        initActivity();
        mConfigManager = ConfigManager.getInstance(this, this.getClass().getName(), GetCurDevId(), this);
        mConfigManager.setOnRepeatSendMsgListener(this);
        mIDRManager = new IDRManager(this, GetCurDevId());
        if (isLowPowerDev()) {
            showLoadingDialogWithContent(FunSDK.TS("Waking_up"));
            mIDRManager.onCreate(mCreateCallBack);
        } else {
            createWeakResult(true);
        }
    }

    /**
     * Default only hides the dialog shown by onRestart; subclasses may reload here.
     */
    protected void restartWeakResult(boolean isOffLine) {
        hideLoadingDialog();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    @Override
    public void OnClicked(int viewId) {

    }

    @Override
    public void onFailed(String pKey, int errorId) {

    }

    @Override
    public void onSuccess(String pKey, int sn) {
        // Only SystemInfo replies continue start-up; the versions are stored per device under keys
        // ending with its id.
        if (StringUtils.contrast(pKey, "SystemInfo")) {
            SystemInfoBean devConfigBean = (SystemInfoBean) mConfigManager.getConfig(pKey);
            if (devConfigBean != null) {
                SPUtil.getInstance(this).setSettingParam("device_software" + GetCurDevId(), devConfigBean.getSoftWareVersion());
                SPUtil.getInstance(this).setSettingParam("device_hardware" + GetCurDevId(), devConfigBean.getHardWare());
            }
            // Called even when the bean is null, so the screen still loads.
            createWeakResult(true);
        }
    }


    /**
     * Used only by onRestart.
     */
    private IDRManagerCallBack<Boolean> mRestartCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onFail(int state) {
            hideLoadingDialog();
            if (state == 3) {  //设备休眠无法唤醒，直接跳回主页面
                ToastUtils.showLong(IDRBaseActivity.this, FunSDK.TS("DEV_SLEEP_AND_CAN_NOT_WAKE_UP"));
                ARouter.getInstance().build("/home/index").navigation();
                finish();
            }
        }

        @Override
        public void onStartWakeUp() {

        }

        @Override
        public void onSuccess(Boolean deviceOutLine) {
            restartWeakResult(deviceOutLine);
        }

        @Override
        public void onError(Message msg, MsgContent ex) {
            hideLoadingDialog();
            // Codes -11301 and -11318 open the dialog with mask 2, -11302 with mask 1, and other
            // codes only show a toast.
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
            }
        }

    };

    public void searchAgain(int errr) {
        //重新搜索
        if (mIDRManager.onCreate(mCreateCallBack)) {
            // The dialog appears only if IDRManager accepted the retry; its outcome returns to
            // mCreateCallBack.
            showLoadingDialogWithContent(FunSDK.TS("Searching"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIDRManager.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIDRManager.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIDRManager.onResume();
        // The ConfigManager listener is registered only between onResume and onPause.
        mConfigManager.addListener(this.getClass().getName(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mConfigManager.removeListener(this.getClass().getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The loading dialog is shown only if IDRManager starts a restart check; its outcome
        // arrives in mRestartCallBack.
        if (mIDRManager.onRestart(mRestartCallBack)) {
            showLoadingDialog();
        }
    }

    private IDRManagerCallBack<Boolean> mCreateCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onFail(int state) {
            hideLoadingDialog();
        }

        @Override
        public void onStartWakeUp() {

        }

        @Override
        public void onSuccess(Boolean deviceOutLine) {
            // A true outcome first refreshes SystemInfo, and onSuccess then calls
            // createWeakResult(true); a false outcome loads at once with false.
            if (deviceOutLine) {
                //更新
                mConfigManager.updateConfig(IDRBaseActivity.this.getClass().getName(), "SystemInfo", -1, SystemInfoBean.class, true);
            } else {
                hideLoadingDialog();
                createWeakResult(false);
            }
        }

        @Override
        public void onError(Message msg, MsgContent ex) {
            hideLoadingDialog();
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
            }
        }
    };

    /**
     * Mask 2 titles the dialog with the device-password prompt and mask 1 with the exit title;
     * confirming retries through searchAgain.
     */
    private void passError(int mask, Message msg) {
        String sTitle = "";
        if (mask == 2) {
            sTitle = FunSDK.TS("input_device_psd");
        } else if (mask == 1) {
            sTitle = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }

        // The dialog is attached to the application's current activity.
        XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                DataCenter.getInstance().getDBDeviceInfo(GetCurDevId()), msg.what, sTitle, mask, true,
                msgId -> searchAgain(2), true);
    }

    public void setIsHomeSendSleep(boolean needSleep) {
        mIDRManager.setHomeSendSleep(needSleep);
    }

    @Override
    public void onSendMsg(int msgId) {
        // A repeat request from the password flow re-fetches SystemInfo, which again leads to
        // onSuccess.
        mConfigManager.updateConfig(this.getClass().getName(), "SystemInfo", -1, SystemInfoBean.class, true);
    }

    @Override
    public void showConfigViewLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideConfigViewLoading() {
        hideLoadingDialog();
    }
}
