/*
 * Runs a device settings screen. It fills rows from the presenter's device record, routes row taps
 * to rename, room, about, mode, password, removal and low-power-notice actions, and drives
 * firmware upgrades. On start it asks the presenter for system info and then for an update check;
 * the result sets checkUpgrade and the update row's text and enabled state. Tapping that row
 * either confirms a cloud upgrade or opens a file picker whose choice leads to a local upgrade
 * through the same confirmation dialog. Progress arrives in upGradeResult and drives one
 * long-lived FirmwareUpdateDlg, while a repeating background task watches currentTime and reports
 * a timeout when progress stalls.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.DevRemoveDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.utils.VerificationUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.XMFunSDKManager;
import com.mobile.main.DataCenter;
import com.mobile.main.DeviceInfo;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityDiyCameraSettingsLayoutBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.devset.DevPsdManageActivity;
import com.sydevia.dialog.FirmwareUpdateDlg;
import com.sydevia.dialog.OperationDlg;
import com.sydevia.fragment.FileManagerFragment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the file picker's result callback and as the listener for the
 * removal sheet, so all three report back into the methods below.
 */
public class DiyCameraSettingActivity extends BaseActivity<ActivityDiyCameraSettingsLayoutBinding, MonitorPresenter> implements MonitorContract.View,
        View.OnClickListener,
        FileManagerFragment.ChoiceFileCallBack,
        DevRemoveDialog.DevRemoveListener {

    /**
     * Upgrade kind from the last update check. It is -1 until a result arrives, 0 means none and 1
     * means cloud, and any other reported value is stored as is. Values above 0 are handed back to
     * startUpgrade, 0 leads to a local file, and -1 makes onUpdate do nothing.
     */
    private int checkUpgrade = -1;

    private static final int UPGRADE_TYPE_NONE = 0;
    private static final int UPGRADE_TYPE_CLOUD = 1;
    private static final int UPGRADE_TYPE_FILE_DOWNLOAD = 2;
    private static final int UPGRADE_TYPE_LOCAL_FILE = 3;

    private DeviceInfo devInfo;
    private FirmwareUpdateDlg firmwareUpdateDlg;

    private PowerManager.WakeLock wakeLock = null;
    private UpgradeTimeOutResultTask timeOutResultTask;
    /**
     * One-based index of the firmware file being installed in a multi-module upgrade. It is reset
     * to 1 when the timer starts and raised in state 3 when the file name changes.
     */
    private int fileCount = 1;
    /**
     * Time in ms of the last accepted progress callback; the timeout task measures stalls from
     * this value.
     */
    private long currentTime;
    private String updatePath;
    /**
     * Seconds used both as the timer period and as the stall limit.
     */
    private static int TIME_OUT = 30;
    /**
     * File name seen in the previous state-3 callback, null before the first one.
     */
    private String tempFileName = null;
    /**
     * True when the update check returned JSON with a Modules key; only then are per-file names
     * shown in the dialog.
     */
    private boolean isModulesUpgrade = false;
    /**
     * Set once installing (state 3) begins; upload callbacks after that point no longer update the
     * dialog or the timer.
     */
    private boolean isUpgrading = false;
    /**
     * Makes the first upload callback show the preparing label at 0% instead of its own progress.
     */
    private boolean isFirstUpload = true;

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent info) {
        return 0;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void error(String msg) {
        hideLoading();
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void changeDevNameSuccess(String newDevName) {
        hideLoading();
        binding.lsiDevName.setTitle(newDevName);
    }

    public void deleteDeviceSuccess(GroupDeviceListResp groupBean) {
        hideLoading();
        // 删除列表中_devId对应的数据
        LocalDataManager.getInstance().removeDevInfo(mPresenter.getDevId());

        ToastUtils.showShort(this, getString(R.string.family_dev_list_delete_success));
        
        // After 1 s, every activity except the home class, looked up by name through reflection,
        // is finished, leaving that screen on top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Class<? extends Activity> homeClass = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                ActivityUtils.finishOtherActivities(homeClass);
            }
        }, 1000);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean isSuccess, int errorCode) {
        // A successful reset is followed by a normal delete with true passed in. A failed reset
        // hides the loading dialog and shows the SDK error text.
        if (isSuccess) {
            if (mPresenter != null) {
                mPresenter.deleteDevice(true);
            }
        } else {
            hideLoading();
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(errorCode));
        }
    }

    /**
     * isSuccess and systemInfoBean are not read. The device type is stored in DataCenter and the
     * update check starts in every case.
     */
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean systemInfoBean, int devType) {
        DataCenter.getInstance().updateDeviceInfo(devInfo.devDevId, devType);
        mPresenter.checkDevUpdate();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Rows are filled only when the presenter holds a device record, but devInfo below is
        // loaded either way.
        if (mPresenter != null && mPresenter.getDeviceResp() != null) {
            GlideUtil.load(binding.lsiDevName.getImageLeft(), mPresenter.getDeviceResp().getDevicePic());
            binding.lsiDevName.setTitle(mPresenter.getDeviceResp().getDeviceName());

            // The per-device key is LOW_POWER_NOTICE_ followed by the device id; a device that was
            // never toggled reads as on (1).
            boolean switchBool = JLinkSPUtil.getBoolean("LOW_POWER_NOTICE_" + mPresenter.getDevId(), true);
            binding.lsiLowPowerNotice.setSwitchState(switchBool ? 1 : 0);

            boolean isSupport = LocalDataManager.getInstance().supportSwitchMode(mPresenter.getDeviceResp().getPid());
            if (isSupport) {
                binding.lsiSwitchMode.setVisibility(View.VISIBLE);
            } else {
                binding.lsiSwitchMode.setVisibility(View.GONE);
            }
            String adminToken = mPresenter.getDeviceResp().getAdminToken();
            // The change-password row appears only when the device record has no admin token.
            if (TextUtils.isEmpty(adminToken)) {
                binding.lsiChangePwd.setVisibility(View.VISIBLE);
            } else {
                binding.lsiChangePwd.setVisibility(View.GONE);
            }
        }
        devInfo = DataCenter.getInstance().getDevInfo();

        // With device info present, the loading dialog opens and the chain of system info and then
        // update check starts; without it, neither request is made.
        if (devInfo != null) {
            showLoading();
            mPresenter.getSystemInfo();
        }
    }


    @Override
    public void initView() {
        binding.lsiDevName.setOnClickListener(this);
        binding.lsiAbout.setOnClickListener(this);
        binding.lsiSwitchMode.setOnClickListener(this);
        binding.lsiLocation.setOnClickListener(this);
        binding.lsiLowPowerNotice.setOnClickListener(this);
        binding.rlDevAboutVideoUpdate.setOnClickListener(this);
        binding.lsiChangePwd.setOnClickListener(this);
        binding.btnRemove.setOnClickListener(this);

        binding.lsiDevName.setTitleMaxLines(1);

        binding.xbTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                confirmToFinish();
            }
        });

        // One upgrade dialog is built per screen and reused for every run; its buttons serve as
        // cancel, retry and finish depending on the state set by upGradeResult and showErrorState.
        firmwareUpdateDlg = new FirmwareUpdateDlg(this);
        firmwareUpdateDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The left button closes the dialog and clears its download view; no request to
                // stop the upgrade is sent from here.
                if (id == R.id.left_btn) {
                    firmwareUpdateDlg.onDismiss();
                    firmwareUpdateDlg.resetDownloadView();
                } else if (id == R.id.right_btn) {
                    // After a successful run the right button reads complete. The row is reset to
                    // latest, checkUpgrade goes to 0 so a later tap would open the file picker,
                    // and the stack is cut back to the home class before this screen also
                    // finishes.
                    if (firmwareUpdateDlg.isDownloadCompleted()) {
                        firmwareUpdateDlg.onDismiss();
                        //关闭设备升级提示
                        binding.tvDevAboutVideoUpdate.setText(R.string.settings_already_latest);
                        //重置升级状态
                        checkUpgrade = UPGRADE_TYPE_NONE;

                        Class<? extends Activity> homeClass = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                        ActivityUtils.finishOtherActivities(homeClass);
                        finish();
                    } else {
                        // Otherwise the right button acts as the retry set up by showErrorState.
                        // The view is reset and the upgrade restarts by the same rule as the
                        // confirm dialog: cloud when checkUpgrade is above 0, the stored file path
                        // otherwise.
                        firmwareUpdateDlg.resetDownloadView();
                        firmwareUpdateDlg.start();
                        firmwareUpdateDlg.setNoClickButtonWithTips();

                        if (checkUpgrade > 0) { // 云升级
                            mPresenter.startUpgrade(checkUpgrade);
                        } else { // 本地升级
                            mPresenter.startUpgradeByFile(updatePath);
                        }
                    }
                }
            }
        });
        firmwareUpdateDlg.setTwoClickButton();
        firmwareUpdateDlg.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.64));
        firmwareUpdateDlg.setCancelable(false);
        firmwareUpdateDlg.setCanceledOnTouchOutside(false);
        // Shown and dismissed once here; onShowUpdateDlg shows it again when a real upgrade
        // starts.
        firmwareUpdateDlg.onShow();
        firmwareUpdateDlg.onDismiss();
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
    public void onClick(View view) {
        if (view.getId() == R.id.lsi_dev_name) {
            // The edit dialog is prefilled with the current title. The row title is not changed
            // here; only changeDevNameSuccess sets it.
            DialogUtil confirmDialog = new DialogUtil(DiyCameraSettingActivity.this, getString(R.string.device_change_name), binding.lsiDevName.getTitle(), getString(R.string.device_setting_devname_length_tips), 32, false, false);
            confirmDialog.setDialogCallback(new BaseCustomDialog.DialogCallback() {

                @Override
                public void onConfirm(String content) {
                    // Names failing isCorrectDevName only show the length tip, and no request is
                    // sent.
                    if (!VerificationUtils.isCorrectDevName(content)) {
                        ToastUtils.showShort(DiyCameraSettingActivity.this, getString(R.string.device_setting_devname_length_tips));
                    } else {
                        if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                            showLoading();
                            // The rename reuses the stored device user name and password from the
                            // record unchanged.
                            mPresenter.updateDevice(mPresenter.getDevId(), content, mPresenter.getDeviceResp().getDevUserName(), mPresenter.getDeviceResp().getDevPassWord());
                        }
                    }
                }
            });
            confirmDialog.showEditDlg();
        } else if (view.getId() == R.id.lsi_location) {
            if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                Bundle bundle = new Bundle();
                // The whole device record is passed as a Serializable under the key device, inside
                // a bundle named bundle.
                bundle.putSerializable("device", mPresenter.getDeviceResp());
                ARouter.getInstance().build("/room/dev/index").withBundle("bundle", bundle).navigation();
            }
        } else if (view.getId() == R.id.lsi_about) {
            if (mPresenter != null) {
                navigator(VIotMonitorAboutDeviceActivity.class, false, mPresenter.getDevId());
            }
        } else if (view.getId() == R.id.lsi_switch_mode) {
            if (mPresenter != null) {
                navigator(SwitchModeSettingActivity.class, false, mPresenter.getDevId());
            }
        } else if (view.getId() == R.id.btn_remove) {
            // Bottom sheet whose two choices arrive in onDelDev and onDelDevWithReset, since this
            // activity is set as its listener.
            DevRemoveDialog devRemoveDialog = new DevRemoveDialog(this);
            devRemoveDialog.setDevMenuListener(this);
            new XPopup.Builder(DiyCameraSettingActivity.this).popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(devRemoveDialog).show();
        } else if (view.getId() == R.id.lsi_low_power_notice) {
            // Switch state 0 means off, so a tap on an off switch passes true and turns it on, and
            // a tap on an on switch passes false.
            boolean state = binding.lsiLowPowerNotice.getSwitchState() == 0;
            setSwitch(state);
        } else if (view.getId() == R.id.rl_dev_about_video_update) {
            onUpdate();
        } else if (view.getId() == R.id.lsi_change_pwd) {
            startActivity(new Intent(DiyCameraSettingActivity.this, DevPsdManageActivity.class));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is handled, and only a RESULT_OK reply; the picked path is read from
        // the save_path extra.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("save_path");

                updatePath = path;
                File file = new File(updatePath);
                // The dialog opens for a path ending in .bin or .img, and also for any path that
                // is not a directory. For example, /sdcard/fw.zip passes because it is a plain
                // file, while a folder named /sdcard/Download is skipped.
                if (updatePath.endsWith(".bin") || updatePath.endsWith(".img") || !file.isDirectory()) {
                    // The confirmation opens 100 ms later, posted to this thread's looper, rather
                    // than inside the result callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onShowUpdateDlg();
                        }
                    }, 100);
                }
            }
        }
    }

    @Override
    public void result(String result) {
        // FileManagerFragment hands the chosen path here; it goes through the same check and
        // delayed confirmation as onActivityResult.
        updatePath = result;
        File file = new File(updatePath);
        if (updatePath.endsWith(".bin") || updatePath.endsWith(".img") || !file.isDirectory()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onShowUpdateDlg();
                }
            }, 100);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDelDev() {
        // Plain removal: after confirmation, deleteDevice(false) runs with the loading dialog
        // open.
        DialogUtil delDevDialog = new DialogUtil(DiyCameraSettingActivity.this, getString(R.string.common_dialog_title), getString(R.string.dev_list_delete_dev_tips));
        delDevDialog.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                showLoading();
                mPresenter.deleteDevice(false);
            }
        });
        delDevDialog.show();
    }

    @Override
    public void onDelDevWithReset() {
        // Removal with reset first calls deleteDeviceWithReset; deleteDeviceWithResetResult then
        // runs the delete only if the reset succeeded.
        DialogUtil delDevDialog = new DialogUtil(DiyCameraSettingActivity.this, getString(R.string.device_remove_with_reset_title), getString(R.string.device_remove_with_reset_tips));
        delDevDialog.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                showLoading();
                mPresenter.deleteDeviceWithReset();
            }
        });
        delDevDialog.show();
    }

    /**
     * Runs at once and then every TIME_OUT seconds, comparing the current time with currentTime.
     * With TIME_OUT at 30 and the last progress 10 s after start, the check at 30 s sees 20 s and
     * passes, and the check at 60 s sees 50 s and fires. So a stall is reported 30 to 60 s after
     * the last callback.
     */
    private class UpgradeTimeOutResultTask<T> extends ThreadUtils.Task<T> {
        @Override
        public T doInBackground() throws Throwable {
            long sec = System.currentTimeMillis() - currentTime;
            if (sec >= TIME_OUT * 1000) {
                // The check runs off the main thread, so the dialog is updated through
                // runOnUiThread; -2 selects the timeout message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorState(-2);
                    }
                });
                // Cancels this repeating task and clears the field, so a later startTask creates a
                // fresh one.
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
    public void checkUpgradeResult(boolean isSuccess, String versionInfo, int result) {
        // The check spinner is hidden on both outcomes.
        binding.progressView.setVisibility(View.GONE);
        if (!isSuccess) {
            // On failure the row is disabled and then relabelled with the local-upgrade text and
            // folder icon; it stays disabled.
            binding.tvDevAboutVideoUpdate.setText(R.string.device_get_update_failed);
            binding.rlDevAboutVideoUpdate.setEnabled(false);
            onShowLocalDevUpgrade();
        } else {
            // versionInfo that is not JSON, or that fails to parse, counts as a single-file
            // upgrade; only JSON with a Modules key enables per-file names.
            boolean isJson = ArmsUtils.isJsonStrByFastjson(versionInfo);
            if (isJson) {
                try {
                    JSONObject jsonObject = JSON.parseObject(versionInfo);
                    if (jsonObject.containsKey("Modules")) {
                        isModulesUpgrade = true;
                    } else {
                        isModulesUpgrade = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isModulesUpgrade = false;
                }
            } else {
                isModulesUpgrade = false;
            }
            // The raw result becomes checkUpgrade, so onUpdate and the dialog buttons later pick
            // cloud or local from it.
            checkUpgrade = result;
            updateUpgradeState();
        }
    }

    public void updateUpgradeState() {
        if (checkUpgrade == UPGRADE_TYPE_NONE) {
            // When nNetConnnectType is neither 0 nor 1, no update yields the local-upgrade label
            // and leaves the row's enabled state as it was. With 0 or 1 the row is disabled as
            // already latest.
            if (devInfo.nNetConnnectType != 0 && devInfo.nNetConnnectType != 1) {
                onShowLocalDevUpgrade();
            } else {
                binding.rlDevAboutVideoUpdate.setEnabled(false);
                binding.tvDevAboutVideoUpdate.setText(R.string.device_already_latest_version);
            }
        } else if (checkUpgrade == UPGRADE_TYPE_CLOUD) {
            // A cloud update is offered whatever nNetConnnectType is.
            binding.rlDevAboutVideoUpdate.setEnabled(true);
            binding.tvDevAboutVideoUpdate.setText(R.string.device_setting_click_update);
            binding.tvDevAboutVideoUpdate.setCompoundDrawables(setTextDrawable(R.drawable.down2_normal), null, null, null);
        } else {
            // Any other kind is offered only when nNetConnnectType is neither 0 nor 1; otherwise
            // the row is disabled with the cannot-update tip.
            if (devInfo.nNetConnnectType != 0 && devInfo.nNetConnnectType != 1) {
                binding.rlDevAboutVideoUpdate.setEnabled(true);
                binding.tvDevAboutVideoUpdate.setText(R.string.device_setting_click_update);
                binding.tvDevAboutVideoUpdate.setCompoundDrawables(setTextDrawable(R.drawable.down2_normal), null, null, null);
            } else {
                binding.rlDevAboutVideoUpdate.setEnabled(false);
                binding.tvDevAboutVideoUpdate.setText(R.string.settings_about_can_not_update_tips);
            }
        }
    }

    private void onShowUpdateDlg() {
        // Confirmation step shared by cloud and local upgrades. Either button dismisses it, and
        // only the right one starts work.
        OperationDlg dailog = new OperationDlg(this);
        dailog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.right_btn) {
                    // Guards against a missing progress dialog, in which case nothing starts and
                    // this dialog stays open.
                    if (firmwareUpdateDlg == null) {
                        return;
                    }

                    // The progress dialog opens with its buttons locked until upGradeResult or
                    // showErrorState changes them.
                    firmwareUpdateDlg.onShow();
                    firmwareUpdateDlg.start();
                    firmwareUpdateDlg.setNoClickButtonWithTips();

                    if (checkUpgrade > 0) { // 云升级
                        mPresenter.startUpgrade(checkUpgrade);
                    } else { // 本地升级
                        mPresenter.startUpgradeByFile(updatePath);
                    }

                    // The screen is kept bright during the upgrade. An earlier lock is released
                    // before a new one is taken, and the last one is released in onDestroy.
                    wakeLock();
                }
                dailog.onDismiss();
            }
        });
        dailog.setRightBtnValue(getString(R.string.common_confirm));
        dailog.setLeftBtnValue(getString(R.string.device_update_later));
        dailog.setTwoClickButton();

        dailog.setPromptInfo(getString(R.string.device_update_tips));
        dailog.setTitle(getString(R.string.device_update_title));
        dailog.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.35));
        dailog.onShow(this);
    }

    public void onUpdate() {
        // Upgrade file paths held by the SDK manager are cleared before either branch runs.
        XMFunSDKManager.getInstance().clearUpgradeFilesPath();
        // 云升级
        if (checkUpgrade > 0) {
            onShowUpdateDlg();
        } // 本地升级
        else if (checkUpgrade == 0) {
            // A checkUpgrade of 0 opens the picker, whose choice returns through result or
            // onActivityResult; -1 or below does nothing.
            openFileManagerFragment();
        }
    }

    private void onShowLocalDevUpgrade() {
        // Only the text and icon change; the row's enabled state is left to the caller.
        binding.tvDevAboutVideoUpdate.setText(R.string.settings_about_already_latest_local_update);
        binding.tvDevAboutVideoUpdate.setCompoundDrawables(setTextDrawable(R.drawable.xm_ui_lib_folder), null, null, null);
    }

    public void startTask() {
        // A running timer is kept as it is, so repeated state-0 callbacks do not stack timers;
        // fileCount and currentTime are reset only together with a new timer.
        if (timeOutResultTask == null) {
            fileCount = 1;
            timeOutResultTask = new UpgradeTimeOutResultTask();
            currentTime = System.currentTimeMillis();
            //每TIME_OUT s执行一次
            ThreadUtils.executeByCachedAtFixRate(timeOutResultTask, 0, TIME_OUT, TimeUnit.SECONDS);
        }
    }

    public void stopTask() {
        // Safe to call repeatedly: with no timer running it does nothing.
        if (timeOutResultTask != null) {
            ThreadUtils.cancel(timeOutResultTask);
            timeOutResultTask = null;
        }
    }

    @Override
    public void upGradeResult(boolean isSuccess, int state, int progress, String fileName) {
        // state is the upgrade stage and progress is a percentage in 0..100; any other progress
        // value is treated as an error code.
        if (isSuccess) {
            switch (state) {
                //开始更新
                case 0:
                    // State 0 has no break, so after starting the timer and resetting the upload
                    // flags it also runs the state-1 code with the same progress value.
                    startTask();
                    isUpgrading = false;
                    isFirstUpload = true;
                    Log.e("zx===","upGradeResult: 开始升级，超时计时器打开完毕");
                    //下载升级包
                case 1:
                    if (firmwareUpdateDlg.isShowing()) {
                        // Each in-range value refreshes currentTime, which keeps the timeout task
                        // from firing while downloads advance.
                        if (progress >= 0 && progress <= 100) {
                            currentTime = System.currentTimeMillis();
                            firmwareUpdateDlg.setProgress(getString(R.string.settings_about_downloading), progress);
                        } else {
                            showErrorState(progress);
                        }
                    }
                    break;
                case 2://上传升级包
                    if (firmwareUpdateDlg.isShowing()) {

                        if (progress >= 0 && progress <= 100) {
                            // Upload callbacks count only until installing starts. The first one
                            // shows the preparing label at 0% whatever its progress, and later
                            // ones show the real upload percentage.
                            if (!isUpgrading) {
                                currentTime = System.currentTimeMillis();
                                if (isFirstUpload) {
                                    isFirstUpload = false;
                                    firmwareUpdateDlg.setProgress(getString(R.string.settings_about_pre_upgrade), 0);
                                } else {
                                    firmwareUpdateDlg.setProgress(getString(R.string.settings_about_uploading), progress);
                                }
                            }

                        } else {
                            showErrorState(progress);
                        }
                    }
                    break;
                //升级
                case 3:
                    // Once the dialog has been marked complete, late install callbacks are
                    // ignored.
                    if (firmwareUpdateDlg.isShowing() && !firmwareUpdateDlg.isDownloadCompleted()) {
                        if (progress >= 0 && progress <= 100) {
                            currentTime = System.currentTimeMillis();
                            isUpgrading = true;
                            if (isModulesUpgrade) {
                                // The dialog receives fileCount before it is updated below, so the
                                // first callback for a new name still carries the count reached so
                                // far.
                                firmwareUpdateDlg.setUpgradeFileName(fileCount, fileName);
                            }
                            // The count rises only when a name differs from the previous
                            // callback's. For example, names A, A, B give counts 1, 1, then 2
                            // after B arrives.
                            if (tempFileName != null && !StringUtils.contrast(fileName, tempFileName)) {
                                fileCount++;
                            }
                            tempFileName = fileName;
                            firmwareUpdateDlg.setProgress(getString(R.string.settings_about_is_upgrading), progress);
                        } else {
                            showErrorState(progress);
                        }
                    }
                    break;
                //升级完成
                case 10:
                    // A negative progress here is an error code even though isSuccess was true.
                    if (progress < 0) {
                        showErrorState(progress);
                        return;
                    }
                    if (firmwareUpdateDlg.isShowing()) {
                        // The dialog switches to a single complete button, whose handler in
                        // initView clears the state and returns to the home class.
                        firmwareUpdateDlg.setOneClickButton(false);
                        firmwareUpdateDlg.setRightBtnValue(getString(R.string.common_complete));
                        firmwareUpdateDlg.setCompleted(getString(R.string.common_device_upgrade_success));
                        firmwareUpdateDlg.setSuccessState();

                        // The presenter logs out of the device 1 s later, and only when the dialog
                        // was showing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPresenter != null) {
                                    mPresenter.logoutDev();
                                }
                            }
                        }, 1000);
                    }
                    // The timer stops and the SDK upgrade paths are cleared whether or not the
                    // dialog was showing.
                    stopTask();
                    XMFunSDKManager.getInstance().clearUpgradeFilesPath();
                    break;
                //设备连接网络不可达
                case 5103:
                case 5114:
                    // Both codes map to -1 and show the disconnected message.
                    showErrorState(-1);
                    break;
            }
        } else {
            // On failure, state itself is passed as the error code.
            showErrorState(state);
        }
    }

    //显示失败界面
    private void showErrorState(int state) {

        // Puts the dialog into a two-button state with the left button enabled and the right one
        // labelled try again, which the listener in initView treats as a retry.
        firmwareUpdateDlg.setRightBtnValue(getString(R.string.common_try_again));
        firmwareUpdateDlg.setTwoClickButton();
        firmwareUpdateDlg.setLeftBtnEnable(true);
        // Stopping the timer here prevents a later timeout message from replacing this error.
        stopTask();
        if (state == -2) {
            firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_device_upgrade_timeout)));
        } else if (state == -1) {
            firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_error_dev_disconnected)));
        } else {
            // Other codes are looked up as SDK error text. When the lookup returns the generic
            // unknown-error string, the update-failed message is shown instead, so an unmapped
            // code reads as update failed.
            String SDK_Str_Error = ErrorCodeManager.getSDKStrErrorByNO(state);
            if (StringUtils.contrast(SDK_Str_Error, getString(R.string.sdk_unknow_error))) {
                firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.device_update_failed)));
            } else {
                firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), SDK_Str_Error));
            }
        }
    }

    private void openFileManagerFragment() {
        // The picker is limited to .bin and .img files and is added over the pet_feed_setting
        // container. It goes on the back stack, so Back closes it.
        FileManagerFragment fragment = FileManagerFragment.newInstance(null, ".bin", ".img");
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.pet_feed_setting, fragment)
                .addToBackStack(FileManagerFragment.class.getSimpleName()).commit();
    }

    private void wakeLock() {
        // Releasing first means at most one lock is held, even when the upgrade is confirmed
        // again.
        releaseWakeLock();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The screen stays bright while the lock is held, and ON_AFTER_RELEASE lets it stay on a
        // little longer after release; there is no timeout, so only releaseWakeLock ends it.
        wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "DevAboutSettingActivity");
        wakeLock.acquire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the wake lock and the timer outlive the dialog unless cleared here.
        releaseWakeLock();
        stopTask();
    }

    private void releaseWakeLock() {
        // Clearing the field makes repeated calls harmless and lets wakeLock tell a held lock from
        // none.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    public void setSwitch(boolean isOpen) {
        // Updates the switch and stores the choice under the same per-device key that initData
        // reads.
        if (isOpen) {
            binding.lsiLowPowerNotice.setSwitchState(1);
            JLinkSPUtil.putBoolean("LOW_POWER_NOTICE_" + mPresenter.getDevId(), true);
            Log.e(TAG, "changeSearchDeviceSwitch: isOpen");
        } else {
            binding.lsiLowPowerNotice.setSwitchState(0);
            JLinkSPUtil.putBoolean("LOW_POWER_NOTICE_" + mPresenter.getDevId(), false);
            Log.e(TAG, "changeSearchDeviceSwitch: isClose");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevChooseRoom(MessageWrap messageWrap) {
        int requestCode = messageWrap.requestCode;
        // Only messages with this request code are handled. The bundle's roomId replaces the room
        // on the presenter's device record, which the location row passes along on its next tap.
        if (requestCode == 5242881) {
            Bundle bundle = (Bundle) messageWrap.message;
            if (bundle != null) {
                String roomId = bundle.getString("roomId");


                if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                    mPresenter.getDeviceResp().setRoomId(roomId);
                }
            }
        }
    }
}
