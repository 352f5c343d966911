/*
 * Shows a device's current firmware version, checks whether a newer one exists, and upgrades the
 * device either from the cloud or from a local .bin/.img file, with progress shown in a
 * FirmwareUpdateDlg. initView stores the device id from the intent in the presenter, and initData
 * depends on it. initData then requests system info, and showSystemInfo triggers the update check.
 * checkUpgradeResult records the upgrade state and refreshes the latest-version row. A confirmed
 * tap calls the presenter's startUpgrade or startUpgradeByFile, chosen by isLocalUpdate. The
 * presenter reports back through upGradeResult, and each progress step refreshes currentTime,
 * which a periodic background task reads to detect a stalled upgrade.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ThreadUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.DevFirmwareInfoBean;
import com.lib.sdk.bean.StringUtils;
import com.mobile.main.DataCenter;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityUpgradeH5LayoutBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.dialog.FirmwareUpdateDlg;
import com.sydevia.dialog.OperationDlg;
import com.sydevia.fragment.FileManagerFragment;
import com.sydevia.manager.devfirmware.DevFirmwareCheckManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the MVP view for MonitorPresenter, and also receives firmware-check results and the file
 * chosen in FileManagerFragment.
 */
public class H5UpgradeActivity extends BaseActivity<ActivityUpgradeH5LayoutBinding, MonitorPresenter>
        implements MonitorContract.View, DevFirmwareCheckManager.OnDevFirmwareCheckResultListener, FileManagerFragment.ChoiceFileCallBack {
    /**
     * Holds -1 until checkUpgradeResult stores the presenter's state. A value of
     * UPGRADE_TYPE_CLOUD or higher marks an available upgrade and is passed unchanged to
     * startUpgrade.
     */
    private int currentUpgradeState;
    private FirmwareUpdateDlg firmwareUpdateDlg;
    /**
     * Picks which presenter call starts or retries an upgrade: true uses updatePath, false uses
     * currentUpgradeState.
     */
    private boolean isLocalUpdate = false;

    /**
     * Upgrade kinds; the stored state is compared against UPGRADE_TYPE_CLOUD to decide whether an
     * upgrade is offered.
     */
    private static final int UPGRADE_TYPE_NONE = 0;
    private static final int UPGRADE_TYPE_CLOUD = 1;
    private static final int UPGRADE_TYPE_FILE_DOWNLOAD = 2;
    private static final int UPGRADE_TYPE_LOCAL_FILE = 3;
    /**
     * One-based index of the module file being flashed, reset to 1 by startTask and advanced when
     * the reported file name changes.
     */
    private int fileCount = 1;
    /**
     * File name from the previous step-3 callback, used to detect a switch to the next module
     * file.
     */
    private String tempFileName = null;

    /**
     * Used in seconds as both the polling period and the silence threshold. Example: with checks
     * at 0 s and 30 s and the last progress at 1 s, the 30 s check sees 29 s of silence, so the
     * timeout fires only at the 60 s check.
     */
    private static int TIME_OUT = 30;

    // 判断是否应用唤醒锁
    private WakeLock wakeLock = null;

    /**
     * Last SDK error code set by showErrorState (not for -1 or -2), returned as "errorCode" in the
     * result intent; it stays 0 if none occurred.
     */
    private int errorId = 0;

    /**
     * Path chosen in the file manager, used by startUpgradeByFile.
     */
    private String updatePath;

    /**
     * Becomes true at the first step-3 progress; from then on, upload (step 2) callbacks no longer
     * change the dialog.
     */
    private boolean isUpgrading = false;
    /**
     * Makes the first upload callback show the pre-upgrade text at 0% instead of the reported
     * value.
     */
    private boolean isFirstUpload = true;
    /**
     * Time of the last accepted progress callback, written on the UI thread and read by the
     * timeout task on a background thread.
     */
    private long currentTime;

    // 驱动，多路复用的判断
    private boolean isModulesUpgrade = false;

    private DevFirmwareCheckManager devFirmwareCheckManager;

    public H5UpgradeActivity() {
        // -1 is below UPGRADE_TYPE_CLOUD, so no cloud upgrade is offered before a check result
        // arrives.
        currentUpgradeState = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks for confirmation. The right button opens the progress dialog and starts the upgrade;
     * any other button only closes this prompt.
     */
    private void onShowUpdateDlg() {
        OperationDlg dialog = new OperationDlg(this);
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.right_btn) {
                    // Returning here skips the dismiss below, so the prompt stays open.
                    if (firmwareUpdateDlg == null)
                        return;
                    firmwareUpdateDlg.onShow();
                    firmwareUpdateDlg.start();
                    firmwareUpdateDlg.setNoClickButtonWithTips();
                    if (!isLocalUpdate) {
                        mPresenter.startUpgrade(currentUpgradeState);
                    } else {
                        mPresenter.startUpgradeByFile(updatePath);
                    }
                    // Keeps the screen bright during the upgrade. Each tap here releases the
                    // previous lock before taking a new one; the last is released in onDestroy.
                    wakeLock();
                }
                // Reached for every button, so both confirm and later close the prompt.
                dialog.onDismiss();
            }
        });
        dialog.setRightBtnValue(getString(R.string.common_confirm));
        dialog.setLeftBtnValue(getString(R.string.device_update_later));
        dialog.setTwoClickButton();
        dialog.setPromptInfo(getString(R.string.device_update_tips));
        dialog.setTitle(getString(R.string.device_update_title));
        // 80% of screen width by 35% of screen height.
        dialog.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.35));
        dialog.onShow(this);
    }

    /**
     * Without a device id the screen cannot work, so it shows a toast and closes. Otherwise the
     * local-upgrade button stays disabled until updateUpgradeState enables it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (mPresenter.getDevId() != null) {
            showLoading();
            isAbleUpgrade(false);
            mPresenter.getSystemInfo();
            devFirmwareCheckManager = DevFirmwareCheckManager.getInstance(this);
        } else {
            ToastUtils.showShort(this, R.string.device_add_get_info_failed);
            finish();
        }
    }

    @Override
    public void onCheckDevFirmwareResult(String devId, DevFirmwareInfoBean devFirmwareInfoBean) {
        if (devFirmwareInfoBean == null || devFirmwareInfoBean.getFileName() == null) {
            binding.ivLatestVersionNavigator.setVisibility(View.INVISIBLE);
            binding.ivLatestVersionPoint.setVisibility(View.GONE);
            binding.tvLatestVersionContent.setText(getString(R.string.settings_about_already_latest_local_update));
            isLocalUpdate = true;
            binding.rlLatestVersion.setEnabled(false);
        }else {
            binding.tvLatestVersionContent.setText(devFirmwareInfoBean.getFileName());
            binding.ivLatestVersionNavigator.setVisibility(View.VISIBLE);
            binding.ivLatestVersionPoint.setVisibility(View.VISIBLE);
            binding.rlLatestVersion.setEnabled(true);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // FunSDK messages are not handled here; 0 is returned for every message.
        return 0;
    }

    @Override
    public void initView() {
        if (mPresenter != null) {
            // The device id arrives as the "devId" intent extra.
            mPresenter.setDevId(getIntent().getStringExtra("devId"));
        }
        // Disabled until a check result shows that an upgrade exists.
        binding.rlLatestVersion.setEnabled(false);
        binding.rlLatestVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the latest-version row starts a cloud upgrade.
                isLocalUpdate = false;
                onShowUpdateDlg();
            }
        });

        binding.btnUpgradeLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local path is used once a file is chosen, through result().
                isLocalUpdate = true;
                openFileManagerFragment();
            }
        });

        binding.xbTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                confirmToFinish();
            }
        });

        // One progress dialog is built here and reused for every attempt, including retries.
        firmwareUpdateDlg = new FirmwareUpdateDlg(this);
        firmwareUpdateDlg.setOnClickListener(new View.OnClickListener() {

            // The left button exits with isSuccess false. The right button either exits with
            // isSuccess true after completion, or retries with the same branch the first start
            // used.
            @Override
            public void onClick(View v) {
                int id = v.getId();
                Intent intent = new Intent();
                if (id == R.id.left_btn) {
                    firmwareUpdateDlg.onDismiss();
                    intent.putExtra("errorCode", errorId);
                    intent.putExtra("isSuccess", false);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (id == R.id.right_btn) {
                    if (firmwareUpdateDlg.isDownloadCompleted()) {
                        firmwareUpdateDlg.onDismiss();
                        intent.putExtra("errorCode", errorId);
                        intent.putExtra("isSuccess", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        firmwareUpdateDlg.resetDownloadView();
                        firmwareUpdateDlg.start();
                        firmwareUpdateDlg.setNoClickButtonWithTips();
                        if (!isLocalUpdate) {
                            mPresenter.startUpgrade(currentUpgradeState);
                        } else {
                            mPresenter.startUpgradeByFile(updatePath);
                        }
                    }
                }
            }
        });
        firmwareUpdateDlg.setTwoClickButton();
        // 80% of screen width by 64% of screen height.
        firmwareUpdateDlg.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.64));
        // The dialog cannot be closed by back or an outside touch, so the user must leave through
        // its buttons.
        firmwareUpdateDlg.setCancelable(false);
        firmwareUpdateDlg.setCanceledOnTouchOutside(false);
        firmwareUpdateDlg.onShow();
        firmwareUpdateDlg.onDismiss();
    }

    /**
     * When result is false, step holds the error code. Otherwise step is the phase (0 start, 1
     * download, 2 upload, 3 flashing, 10 done) and total is a 0–100 percentage, or an error code
     * when outside that range. Example: step 1 with total 45 shows "downloading" at 45%, while
     * total -2 shows the timeout message.
     */
    public void upGradeResult(boolean result, final int step, final int total, final String fileName) {
        if (result) {
            switch (step) {
                case 0:
                    // 开始升级，启动超时检测
                    startTask();
                    // Resets the upload and flashing flags so a retry shows the pre-upgrade text
                    // again.
                    isUpgrading = false;
                    isFirstUpload = true;
                    break;
                case 3: // 升级进度
                    // Progress is ignored once the dialog is closed or already marked completed.
                    if (firmwareUpdateDlg.isShowing() && !firmwareUpdateDlg.isDownloadCompleted()) {
                        if (total >= 0 && total <= 100) {
                            currentTime = System.currentTimeMillis();
                            isUpgrading = true;
                            if (isModulesUpgrade) {
                                // The counter is passed to the dialog before it is advanced below.
                                // Example: names "a", "a", "b" pass 1, 1, 1, and the following
                                // callback passes 2.
                                firmwareUpdateDlg.setUpgradeFileName(fileCount, fileName);
                            }
                            if (tempFileName != null && !StringUtils.contrast(fileName, tempFileName)) {
                                fileCount++;
                            }
                            tempFileName = fileName;
                            firmwareUpdateDlg.setProgress(getString(R.string.settings_about_is_upgrading), total);
                        } else {
                            showErrorState(total);
                        }
                    }
                    break;
                case 1: // 下载进度
                    if (firmwareUpdateDlg.isShowing()) {
                        if (total >= 0 && total <= 100) {
                            currentTime = System.currentTimeMillis();
                            firmwareUpdateDlg.setProgress(getString(R.string.settings_about_downloading), total);
                        } else {
                            showErrorState(total);
                        }
                    }
                    break;
                case 10: // 升级成功
                    // A negative total on step 10 is an error code, not a success.
                    if (total < 0) {
                        showErrorState(total);
                    } else {
                        if (firmwareUpdateDlg.isShowing()) {
                            firmwareUpdateDlg.setOneClickButton(false);
                            firmwareUpdateDlg.setRightBtnValue(getString(R.string.common_complete));
                            firmwareUpdateDlg.setCompleted(getString(R.string.common_device_upgrade_success));
                            firmwareUpdateDlg.setSuccessState();
                            // 延迟1秒退出设备
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // The presenter can be gone by the time the delayed logout
                                    // runs, hence the check.
                                    if(mPresenter != null){
                                        mPresenter.logoutDev();
                                    }
                                }
                            }, 1000);
                        }
                        // Stopped even when the dialog is hidden, so a finished upgrade never
                        // reports a timeout.
                        stopTask();
                    }
                    break;
                case 2: // 上传文件进度
                    if (firmwareUpdateDlg.isShowing()) {
                        if (total >= 0 && total <= 100) {
                            // Upload progress that arrives after flashing has started would move
                            // the bar backwards, so it is dropped. currentTime is also not
                            // refreshed by it.
                            if (!isUpgrading) {
                                currentTime = System.currentTimeMillis();
                                if (isFirstUpload) {
                                    isFirstUpload = false;
                                    firmwareUpdateDlg.setProgress(getString(R.string.settings_about_pre_upgrade), 0);
                                } else {
                                    firmwareUpdateDlg.setProgress(getString(R.string.settings_about_uploading), total);
                                }
                            }
                        } else {
                            showErrorState(total);
                        }
                    }
                    break;
                case 5103:
                case 5114:
                    // 按设备断开处理
                    showErrorState(-1);
                    break;
                default:
                    break;
            }
        } else {
            showErrorState(step);
        }

    }

    /**
     * Switches the dialog to a failed state with retry enabled and stops the timeout check. -2
     * shows the timeout text and -1 shows the disconnect text. Any other code is looked up, and
     * when the lookup gives the unknown-error text, a generic failure message is shown instead.
     */
    private void showErrorState(int error) {
        firmwareUpdateDlg.setRightBtnValue(getString(R.string.common_try_again));
        firmwareUpdateDlg.setTwoClickButton();
        firmwareUpdateDlg.setLeftBtnEnable(true);
        stopTask();
        if (error == -2) { // 超时
            firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_device_upgrade_timeout)));
        } else if (error == -1) { // 设备断开
            firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_error_dev_disconnected)));
        } else {
            String errorStr = ErrorCodeManager.getSDKStrErrorByNO(error);
            this.errorId = error;
            if (StringUtils.contrast(errorStr, getString(R.string.sdk_unknow_error))) {
                firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.device_update_failed)));
            } else {
                firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), errorStr));
            }
        }
    }

    @Override
    public void killMyself() {

    }

    private void wakeLock() {
        // Releasing first means at most one lock is held. ON_AFTER_RELEASE keeps the screen on a
        // little longer after release.
        releaseWakeLock();
        PowerManager mPowerManager = (PowerManager) H5UpgradeActivity.this.getSystemService(Context.POWER_SERVICE);
        wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "DevAboutSettingActivity");
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener, the wake lock and the timeout task keeps a destroyed activity
        // from being called back or kept awake.
        super.onDestroy();
        if(devFirmwareCheckManager != null){
            devFirmwareCheckManager.removeListener(this);
        }
        releaseWakeLock();
        stopTask();
    }

    @Override
    public void requesting() {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component that injects mPresenter; mPresenter is dereferenced
        // throughout the rest of the class.
        DaggerMonitorComponent.builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void error(String msg) {

    }

    /**
     * Grey background with white text means disabled; white background with theme-colored text
     * means enabled.
     */
    public void isAbleUpgrade(boolean isAble) {
        if (!isAble) {
            binding.btnUpgradeLocal.setEnabledSelf(false);
            binding.btnUpgradeLocal.setBackground(getResources().getDrawable(R.drawable.bg_border_b9b9b9_w_0_5_soild_b0b0b0_r_8));
            binding.btnUpgradeLocal.setTextColor(getResources().getColor(R.color.white));
        } else {
            binding.btnUpgradeLocal.setEnabled(true);
            binding.btnUpgradeLocal.setBackground(getResources().getDrawable(R.drawable.bg_border_b9b9b9_w_0_5_soild_white_r_8));
            binding.btnUpgradeLocal.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    private void openFileManagerFragment() {
        // The picker is limited to .bin and .img names and is added over h5_upgrade_layout on the
        // back stack, so back closes it.
        FileManagerFragment fragment = FileManagerFragment.newInstance(null, ".bin", ".img");
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.h5_upgrade_layout, fragment)
                .addToBackStack(FileManagerFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void result(String file) {
        // The condition passes for any path that is not a directory, whatever its extension.
        // Example: "/sdcard/fw.bin" opens the prompt, while a directory without those suffixes
        // does nothing.
        updatePath = file;
        File f = new File(updatePath);
        if (updatePath.endsWith(".bin") || updatePath.endsWith(".img") || !f.isDirectory()) {
            // The 100 ms delay lets the fragment close before the prompt appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onShowUpdateDlg();
                }
            }, 100);
        }
    }

    /**
     * On failure nothing changes and the local-upgrade button stays disabled. A JSON result
     * containing "Modules" is treated as a multi-module upgrade; malformed or non-JSON text is
     * treated as single-module.
     */
    public void checkUpgradeResult(boolean isSuccess, String result, int upgradeState) {
        if (isSuccess) {
            if (ArmsUtils.isJsonStrByFastjson(result)) {
                try {
                    // 含有Modules字段时为多模块升级
                    isModulesUpgrade = JSON.parseObject(result).containsKey("Modules");
                } catch (Exception e) {
                    e.printStackTrace();
                    isModulesUpgrade = false;
                }
            } else {
                isModulesUpgrade = false;
            }
            currentUpgradeState = upgradeState;
            updateUpgradeState(result);
        }
    }

    /**
     * UI changes run through runOnUiThread. Example: state 1 with result "V2.0" enables the row
     * showing "V2.0"; with state 0 or -1 the row is disabled, shows the latest-version text, and
     * isLocalUpdate becomes true.
     */
    public void updateUpgradeState(String result) {
        if (currentUpgradeState >= UPGRADE_TYPE_CLOUD) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.tvLatestVersionContent.setText(isModulesUpgrade ? getString(R.string.settings_new_version) : result);
                    binding.ivLatestVersionNavigator.setVisibility(View.VISIBLE);
                    binding.ivLatestVersionPoint.setVisibility(View.VISIBLE);
                    binding.tvLatestVersionContent.requestLayout();
                    binding.rlLatestVersion.setEnabled(true);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.ivLatestVersionNavigator.setVisibility(View.INVISIBLE);
                    binding.ivLatestVersionPoint.setVisibility(View.GONE);
                    binding.tvLatestVersionContent.setText(getString(R.string.device_already_latest_version));
                    isLocalUpdate = true;
                    binding.rlLatestVersion.setEnabled(false);
                }
            });
        }
        // Enables local upgrade whichever branch was taken.
        isAbleUpgrade(true);
    }

    /**
     * Null means no timeout check is running.
     */
    private UpgradeTimeOutResultTask timeOutResultTask = null;

    public void startTask() {
        // The null check keeps a repeated step 0 from starting a second task. The first check runs
        // at once and then every TIME_OUT seconds.
        if (timeOutResultTask == null) {
            fileCount = 1;
            currentTime = System.currentTimeMillis();
            timeOutResultTask = new UpgradeTimeOutResultTask();
            ThreadUtils.executeByCachedAtFixRate(timeOutResultTask, 0, TIME_OUT, TimeUnit.SECONDS);
        }
    }

    /**
     * Also called from the task's background thread after a timeout.
     */
    public void stopTask() {
        if (timeOutResultTask != null) {
            ThreadUtils.cancel(timeOutResultTask);
            timeOutResultTask = null;
        }
    }

    private class UpgradeTimeOutResultTask<T> extends ThreadUtils.Task<T> {

        @Override
        public T doInBackground() throws Throwable {
            // Compares milliseconds since the last progress with TIME_OUT × 1000; the error is
            // shown on the UI thread and the task then cancels itself.
            if (System.currentTimeMillis() - currentTime >= TIME_OUT * 1000) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorState(-2);
                    }
                });
                stopTask();
            }
            return null;
        }

        @Override
        public void onSuccess(T result) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFail(Throwable t) {

        }
    }

    @Override
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean systemInfoV2Bean, int errno) {
        // The device info is updated with errno even when the request failed.
        DataCenter.getInstance().updateDeviceInfo(mPresenter.getDevId(), errno);
        // Only a non-empty version leads to an update check, so without one the local-upgrade
        // button stays disabled.
        if (isSuccess && !StringUtils.isStringNULL(systemInfoV2Bean.getSoftWareVersion())) {
            binding.itemCurrentVersion.setRightText(systemInfoV2Bean.getSoftWareVersion());
            mPresenter.checkDevUpdate();
        }
    }
}
