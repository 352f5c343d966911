/*
 * Settings screen for one pet feeder device. It fills its rows from the presenter's device data
 * and from per-device preferences keyed by device id, and routes row clicks to dialogs, other
 * screens or presenter requests. Firmware upgrade runs as a chain: initData asks for system info,
 * showSystemInfo requests an update check, and checkUpgradeResult stores the upgrade type in
 * checkUpgrade for updateUpgradeState and onUpdate to read. Progress reports then arrive at
 * upGradeResult. That method drives firmwareUpdateDlg and refreshes currentTime, which the
 * background timeout task compares against TIME_OUT. Device removal either deletes directly or
 * resets the device first and deletes only after the reset succeeds.
 */
package com.xm.pet.mvp.view.activity;

import android.annotation.SuppressLint;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.DevRemoveDialog;
import com.jf.arms.dialog.PetFeedServingsDialog;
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
import com.xm.pet.R;
import com.xm.pet.databinding.ActivityPetFeedSettingsLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.devset.DevPsdManageActivity;
import com.sydevia.dialog.FirmwareUpdateDlg;
import com.sydevia.dialog.OperationDlg;
import com.sydevia.fragment.FileManagerFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, receiving results such as system info, upgrade progress and
 * deletion outcomes. It also receives the path picked in FileManagerFragment through result() and
 * removal choices from DevRemoveDialog.
 */
public class PetFeedSettingActivity extends BaseActivity<ActivityPetFeedSettingsLayoutBinding, PetPresenter> implements PetContract.View, View.OnClickListener, FileManagerFragment.ChoiceFileCallBack, DevRemoveDialog.DevRemoveListener {

    private FirmwareUpdateDlg firmwareUpdateDlg;// 设备升级弹窗
    private DeviceInfo devInfo;
    /**
     * Values that checkUpgrade takes once the update check has answered. Values 2 and 3 are never
     * compared by name; any value above zero is passed unchanged to startUpgrade.
     */
    private static final int UPGRADE_TYPE_NONE = 0;// 无需升级
    private static final int UPGRADE_TYPE_CLOUD = 1;// 云升级
    private static final int UPGRADE_TYPE_FILE_DOWNLOAD = 2;// 文件下载
    private static final int UPGRADE_TYPE_LOCAL_FILE = 3;// 本地文件升级
    private UpgradeTimeOutResultTask timeOutResultTask;// 升级超时任务
    /**
     * Refreshed on every in-range progress report. The timeout task measures the silence since
     * this moment.
     */
    private long currentTime;// 最近一次收到升级进度的时间
    /**
     * Serves both as the timeout task's period in seconds and as its silence threshold, which is
     * multiplied by 1000 to compare with milliseconds.
     */
    private static int TIME_OUT = 30;// 设置超时时间
    private String updatePath;// 升级文件路径
    /**
     * Reset to 1 by startTask and raised in the upgrading phase whenever the reported file name
     * differs from tempFileName.
     */
    private int fileCount = 1;// 当前正在升级的文件序号
    private String tempFileName = null;// 当前正在升级的文件名字
    /**
     * Stays -1 until checkUpgradeResult succeeds. With -1, onUpdate does nothing because the value
     * is neither above zero nor equal to zero.
     */
    private int checkUpgrade = -1;// 检查是否升级
    private boolean isModulesUpgrade = false;// 是否有多文件云升级
    /**
     * Set once the device reports the upgrading phase. From then on, upload-phase reports no
     * longer change the dialog.
     */
    private boolean isUpgrading = false;// 是否正在升级
    /**
     * Makes the first upload report show the pre-upgrade text at 0 percent instead of the reported
     * value.
     */
    private boolean isFirstUpload = true;// 是否第一次上传文件

    /**
     * Held only while an upgrade confirmed in onShowUpdateDlg is running, and released in
     * onDestroy.
     */
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mPresenter != null && mPresenter.getDeviceResp() != null) {
            GlideUtil.load(binding.lsiDevName.getImageLeft(), mPresenter.getDeviceResp().getDevicePic());
            binding.lsiDevName.setTitle(mPresenter.getDeviceResp().getDeviceName());
            // Reads the servings stored under "PET_FEED_" plus the device id, where 0 means none
            // is set. A stored 3, for example, shows as "3" followed by the servings label.
            int petFeedServing = JLinkSPUtil.getInt("PET_FEED_" + mPresenter.getDevId(), 0);
            if (petFeedServing == 0) {
                binding.lsiOneKeyFeed.setRightText(getString(R.string.common_unset));
            } else {
                binding.lsiOneKeyFeed.setRightText(petFeedServing + getString(R.string.common_servings));
            }
            // When nothing is stored for this device, the switch starts on, because the default is
            // true.
            boolean lowPowerNoticeOn = JLinkSPUtil.getBoolean("LOW_POWER_NOTICE_" + mPresenter.getDevId(), true);
            binding.lsiLowPowerNotice.setSwitchState(lowPowerNoticeOn ? 1 : 0);
            // Hides the change-password row when the device response carries an admin token.
            if (!TextUtils.isEmpty(mPresenter.getDeviceResp().getAdminToken())) {
                binding.lsiChangePwd.setVisibility(View.GONE);
            } else {
                binding.lsiChangePwd.setVisibility(View.VISIBLE);
            }
        }

        // The upgrade chain starts only when DataCenter holds a current device. The loading dialog
        // shown here stays up until a later callback hides it.
        devInfo = DataCenter.getInstance().getDevInfo();
        if (devInfo != null) {
            showLoading();
            mPresenter.getSystemInfo();
        }
        // Runs after the rows are filled and asks the device only for the optional properties its
        // product id supports.
        checkIfShowSpecialFunction();
    }

    public void initView() {
        binding.lsiDevName.setOnClickListener(this);
        binding.lsiAbout.setOnClickListener(this);
        binding.lsiLocation.setOnClickListener(this);
        binding.lsiLowPowerNotice.setOnClickListener(this);
        binding.lsiOneKeyFeed.setOnClickListener(this);
        binding.rlDevAboutVideoUpdate.setOnClickListener(this);
        binding.lsiChangePwd.setOnClickListener(this);
        binding.btnRemove.setOnClickListener(this);
        binding.lsiInfraredMode.setOnClickListener(this);
        binding.lsiSoundRecord.setOnClickListener(this);
        binding.lsiDevName.setTitleMaxLines(1);
        binding.xbTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                confirmToFinish();
            }
        });

        // Built once and reused for every upgrade attempt. The left button dismisses it and resets
        // its progress view. The right button either leaves to the home screen after a completed
        // upgrade, or starts the upgrade again the same way onShowUpdateDlg does.
        firmwareUpdateDlg = new FirmwareUpdateDlg(PetFeedSettingActivity.this);
        firmwareUpdateDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.left_btn) {
                    firmwareUpdateDlg.onDismiss();
                    firmwareUpdateDlg.resetDownloadView();
                } else if (id == R.id.right_btn) {
                    if (firmwareUpdateDlg.isDownloadCompleted()) {
                        firmwareUpdateDlg.onDismiss();
                        binding.tvDevAboutVideoUpdate.setText(R.string.settings_already_latest);
                        checkUpgrade = UPGRADE_TYPE_NONE;
                        // Resolves the home activity class by name through reflection and closes
                        // every other activity, so the settings stack is gone after a completed
                        // upgrade.
                        ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                    } else {
                        firmwareUpdateDlg.resetDownloadView();
                        firmwareUpdateDlg.start();
                        firmwareUpdateDlg.setNoClickButtonWithTips();
                        // A positive checkUpgrade means a cloud upgrade of that type. Otherwise
                        // the local file path chosen earlier in updatePath is sent.
                        if (checkUpgrade > 0) {
                            mPresenter.startUpgrade(checkUpgrade);
                        } else {
                            mPresenter.startUpgradeByFile(updatePath);
                        }
                    }
                }
            }
        });
        firmwareUpdateDlg.setTwoClickButton();
        // Sizes the dialog to 80% of screen width and 64% of height. A 1080x2340 screen, for
        // example, gives 864x1497 after the int cast truncates 1497.6.
        firmwareUpdateDlg.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.64));
        firmwareUpdateDlg.setCancelable(false);
        firmwareUpdateDlg.setCanceledOnTouchOutside(false);
        firmwareUpdateDlg.onShow();
        firmwareUpdateDlg.onDismiss();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a PetModule bound to this view,
        // then injects this activity's dependencies.
        DaggerPetComponent
                .builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }

    /**
     * Keeps the screen bright with no timeout. ON_AFTER_RELEASE resets the user-activity timer on
     * release, so the screen does not go dark the moment the lock is dropped.
     */
    @SuppressLint("WakelockTimeout")
    private void wakeLock() {
        releaseWakeLock();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DevAboutSettingActivity");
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
        super.onDestroy();
        releaseWakeLock();
        stopTask();
    }

    public void onCancel() {

    }

    /**
     * Asks for confirmation and then deletes with false. The reset path calls deleteDevice with
     * true once the reset has succeeded.
     */
    public void onDelDev() {
        new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.dev_list_delete_dev_tips))
                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        mPresenter.deleteDevice(false);
                    }
                }).show();
    }

    /**
     * Handles no SDK message here and always returns 0.
     */
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * Hides the progress view whatever the outcome. A failed check disables the update row and
     * shows the local-update text with its folder icon.
     */
    public void checkUpgradeResult(boolean isSuccess, String upgradeInfo, int checkUpgrade) {
        ((ActivityPetFeedSettingsLayoutBinding) binding).progressView.setVisibility(View.GONE);
        if (!isSuccess) {
            ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setText(R.string.device_get_update_failed);
            ((ActivityPetFeedSettingsLayoutBinding) binding).rlDevAboutVideoUpdate.setEnabled(false);
            onShowLocalDevUpgrade();
            return;
        }
        // 升级信息中包含 Modules 时为多文件升级
        if (ArmsUtils.isJsonStrByFastjson(upgradeInfo)) {
            try {
                isModulesUpgrade = JSON.parseObject(upgradeInfo).containsKey("Modules");
            } catch (Exception e) {
                e.printStackTrace();
                isModulesUpgrade = false;
            }
        } else {
            isModulesUpgrade = false;
        }
        // The field must be stored before updateUpgradeState runs, because that method branches
        // only on the field.
        this.checkUpgrade = checkUpgrade;
        updateUpgradeState();
    }

    /**
     * Network types 0 and 1 never offer local-file upgrade; any other type does. For example,
     * checkUpgrade 0 with type 2 shows the local-update text and leaves the row's enabled state
     * unchanged.
     */
    public void updateUpgradeState() {
        if (checkUpgrade == UPGRADE_TYPE_NONE) {// 不需要升级
            if (devInfo.nNetConnnectType != 0 && devInfo.nNetConnnectType != 1) {// 可使用本地文件升级
                onShowLocalDevUpgrade();
            } else {
                ((ActivityPetFeedSettingsLayoutBinding) binding).rlDevAboutVideoUpdate.setEnabled(false);
                ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setText(R.string.device_already_latest_version);
            }
        } else if (checkUpgrade == UPGRADE_TYPE_CLOUD) {// 需要升级
            ((ActivityPetFeedSettingsLayoutBinding) binding).rlDevAboutVideoUpdate.setEnabled(true);
            ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setText(R.string.device_setting_click_update);
            ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setCompoundDrawables(setTextDrawable(R.drawable.down2_normal),
                    null, null, null);
        } else if (devInfo.nNetConnnectType != 0 && devInfo.nNetConnnectType != 1) {
            ((ActivityPetFeedSettingsLayoutBinding) binding).rlDevAboutVideoUpdate.setEnabled(true);
            ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setText(R.string.device_setting_click_update);
            ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setCompoundDrawables(setTextDrawable(R.drawable.down2_normal),
                    null, null, null);
        } else {// 其他情况不能更新
            ((ActivityPetFeedSettingsLayoutBinding) binding).rlDevAboutVideoUpdate.setEnabled(false);
            ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setText(R.string.settings_about_can_not_update_tips);
        }
    }

    /**
     * Lists only .bin and .img files. The fragment is added over the pet_feed_setting container
     * with a back-stack entry so Back closes it, and the chosen path comes back through result().
     */
    private void openFileManagerFragment() {
        FileManagerFragment fragment = FileManagerFragment.newInstance(null, ".bin", ".img");
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.pet_feed_setting, fragment).addToBackStack(FileManagerFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Updates DataCenter's device record with the reply's sequence number, then requests the
     * update check.
     */
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean systemInfo, int seq) {
        DataCenter.getInstance().updateDeviceInfo(devInfo.devDevId, seq);
        // 查询设备是否需要升级
        mPresenter.checkDevUpdate();
    }

    /**
     * Changes only the text and icon. Callers decide whether the row stays enabled.
     */
    private void onShowLocalDevUpgrade() {
        ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setText(R.string.settings_about_already_latest_local_update);
        ((ActivityPetFeedSettingsLayoutBinding) binding).tvDevAboutVideoUpdate.setCompoundDrawables(setTextDrawable(R.drawable.xm_ui_lib_folder),
                null, null, null);
    }

    /**
     * Any button closes this dialog. Only the right button opens firmwareUpdateDlg and starts the
     * upgrade, using the same branch on checkUpgrade as the retry button.
     */
    private void onShowUpdateDlg() {
        OperationDlg dailog = new OperationDlg(this);
        dailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.right_btn) {
                    if (firmwareUpdateDlg == null) {
                        return;
                    }
                    firmwareUpdateDlg.onShow();
                    firmwareUpdateDlg.start();
                    firmwareUpdateDlg.setNoClickButtonWithTips();
                    if (checkUpgrade > 0) {
                        mPresenter.startUpgrade(checkUpgrade);
                    } else {
                        mPresenter.startUpgradeByFile(updatePath);
                    }
                    // The screen is kept bright from the moment the upgrade is confirmed. An earlier
                    // lock is released before a new one is taken, and the last one in onDestroy.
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
        // Sizes the dialog to 80% of screen width and 35% of height.
        dailog.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.35));
        dailog.onShow(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文件返回
        if (requestCode == 4 && resultCode == RESULT_OK) {
            updatePath = data.getStringExtra("save_path");
            // 路径是文件还是路径
            File file = new File(updatePath);
            // Stops only when the path has neither extension and is a directory. A file without
            // either extension still goes on to the confirm dialog.
            if (!updatePath.endsWith(".bin") && !updatePath.endsWith(".img") && file.isDirectory()) {
                return;
            }
            // Shows the confirm dialog 100 ms later on the main thread instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onShowUpdateDlg();
                }
            }, 100);
        }
    }


    @Override
    public void result(String path) {
        updatePath = path;
        // 路径是文件还是路径
        File file = new File(updatePath);
        if (!updatePath.endsWith(".bin") && !updatePath.endsWith(".img") && file.isDirectory()) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onShowUpdateDlg();
            }
        }, 100);
    }

    @Override
    public void error(String msg) {
        hideLoading();
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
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
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * The local cache entry is dropped before the toast. A second later every activity except the
     * home screen is closed, leaving this settings stack.
     */
    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp groupDeviceListResp) {
        hideLoading();
        LocalDataManager.getInstance().removeDevInfo(mPresenter.getDevId());
        ToastUtils.showShort(this, getString(R.string.family_dev_list_delete_success));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            }
        }, 1000);
    }

    /**
     * Builds the property list from product-id support in LocalDataManager and queries the device
     * only when at least one property applies. The infrared and sound-record rows change only when
     * the onDevSupport callbacks report back.
     */
    public void checkIfShowSpecialFunction() {
        if (mPresenter == null || mPresenter.getDeviceResp() == null) {
            return;
        }
        List<String> propList = new ArrayList<>();
        if (LocalDataManager.getInstance().supportInfraredMode(mPresenter.getDeviceResp().getPid())) {
            propList.add(DeviceConstant.DevPropEnum.INFRAGRED_MODE.getProp());
        }
        if (LocalDataManager.getInstance().supportSoundRecord(mPresenter.getDeviceResp().getPid())) {
            propList.add(DeviceConstant.DevPropEnum.SOUND_RECORD.getProp());
        }
        if (mPresenter != null && !propList.isEmpty()) {
            mPresenter.getDevPropStatus(mPresenter.getDevId(), propList);
        }
    }

    @Override
    public void onDevSupportInfraredModeShowResult(boolean isSupport) {
        binding.lsiInfraredMode.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDevSupportSoundRecordShowResult(boolean isSupport) {
        binding.lsiSoundRecord.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevChooseRoom(MessageWrap message) {
        if (message.requestCode == 5242881) {// 设备所属房间变更
            Bundle bundle = (Bundle) message.message;
            if (bundle != null) {
                String newRoomId = bundle.getString("roomId");
                if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                    mPresenter.getDeviceResp().setRoomId(newRoomId);
                }
            }
        }
    }

    /**
     * Does nothing while a task is already scheduled. The first run comes at once, then one every
     * TIME_OUT seconds. With a 30 s period and progress last seen at 5 s, the check at 30 s finds
     * 25 s of silence and waits, while the check at 60 s finds 55 s and reports a timeout.
     */
    public void startTask() {
        if (timeOutResultTask == null) {
            fileCount = 1;// 初始化多个文件升级状态
            timeOutResultTask = new UpgradeTimeOutResultTask();
            currentTime = System.currentTimeMillis();
            ThreadUtils.executeByCachedAtFixRate(timeOutResultTask, 0, TIME_OUT, TimeUnit.SECONDS);
        }
    }

    /**
     * Clears the field after cancelling, so the next startTask schedules a fresh task and resets
     * fileCount.
     */
    public void stopTask() {
        if (timeOutResultTask != null) {
            ThreadUtils.cancel(timeOutResultTask);
            timeOutResultTask = null;
        }
    }

    /**
     * 超时任务
     */
    private class UpgradeTimeOutResultTask<T> extends ThreadUtils.Task<T> {

        @Override
        public T doInBackground() throws Throwable {
            // 超过超时时间仍未收到升级进度时提示升级超时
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

    public void upGradeResult(boolean isSuccess, int nType, int nParam1, String str) {
        // On failure, nType itself is handed to showErrorState as the error code.
        if (!isSuccess) {
            showErrorState(nType);
            return;
        }
        switch (nType) {
            // Arms the timeout and resets the phase flags. The block has no break, so the same
            // report is then handled as download progress.
            case 0: {// 开始升级，之后继续显示下载进度
                isUpgrading = false;
                isFirstUpload = true;
                Log.e("zx===", "upGradeResult: 开始升级，超时计时器打开完毕");
                startTask();
            }
            case 1:// 下载中
                if (firmwareUpdateDlg.isShowing()) {
                    // Progress must be 0 to 100. Any other value is treated as an SDK error code.
                    if (nParam1 >= 0 && nParam1 <= 100) {
                        currentTime = System.currentTimeMillis();
                        firmwareUpdateDlg.setProgress(getString(R.string.settings_about_downloading), nParam1);
                    } else {
                        showErrorState(nParam1);
                    }
                }
                break;
            case 2: {// 上传中
                if (firmwareUpdateDlg.isShowing()) {
                    if (nParam1 >= 0 && nParam1 <= 100) {
                        // Once the upgrading phase has started, upload reports are ignored. For
                        // uploads of 5, 40 and 100, the first shows the pre-upgrade text at 0 and
                        // the next two show 40 and 100.
                        if (!isUpgrading) {
                            currentTime = System.currentTimeMillis();
                            if (isFirstUpload) {
                                isFirstUpload = false;
                                firmwareUpdateDlg.setProgress(getString(com.xm.monitor.R.string.settings_about_pre_upgrade), 0);
                            } else {
                                firmwareUpdateDlg.setProgress(getString(com.xm.monitor.R.string.settings_about_uploading), nParam1);
                            }
                        }
                    } else {
                        showErrorState(nParam1);
                    }
                }
                break;
            }
            case 3: {// 升级中
                // Ignored after the dialog has reached its completed state.
                if (firmwareUpdateDlg.isShowing() && !firmwareUpdateDlg.isDownloadCompleted()) {
                    if (nParam1 >= 0 && nParam1 <= 100) {
                        currentTime = System.currentTimeMillis();
                        isUpgrading = true;
                        // Only multi-file upgrades show the current file name and its sequence
                        // number.
                        if (isModulesUpgrade) {
                            firmwareUpdateDlg.setUpgradeFileName(fileCount, str);
                        }
                        // fileCount advances only when the name differs from the previous report.
                        // The first report, when tempFileName is still null, never advances it.
                        if (tempFileName != null && !StringUtils.contrast(str, tempFileName)) {
                            fileCount++;
                        }
                        tempFileName = str;
                        firmwareUpdateDlg.setProgress(getString(R.string.settings_about_is_upgrading), nParam1);
                    } else {
                        showErrorState(nParam1);
                    }
                }
                break;
            }
            // Both codes are shown as the disconnected state through code -1.
            case 5103:
            case 5114:// 设备断开
                showErrorState(-1);
                break;
            case 10: {// 升级完成
                // A negative value with the completion code is treated as an error code.
                if (nParam1 < 0) {
                    showErrorState(nParam1);
                    break;
                }
                if (firmwareUpdateDlg.isShowing()) {
                    firmwareUpdateDlg.setOneClickButton(false);
                    firmwareUpdateDlg.setRightBtnValue(getString(R.string.common_complete));
                    firmwareUpdateDlg.setCompleted(getString(R.string.common_device_upgrade_success));
                    firmwareUpdateDlg.setSuccessState();
                    // After a 1 s delay, the presenter logs out of the device.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) {
                                mPresenter.logoutDev();
                            }
                        }
                    }, 1000);
                }
                // The timeout task and the SDK's stored upgrade file paths are cleared even when
                // the dialog is no longer showing.
                stopTask();
                XMFunSDKManager.getInstance().clearUpgradeFilesPath();
                break;
            }
        }
    }

    /**
     * Turns the right button into retry, enables the left button and stops the timeout. Codes -2
     * and -1 are this screen's own timeout and disconnect codes. Other codes are looked up as SDK
     * error text, falling back to a generic upgrade-failed message when the lookup returns the
     * unknown-error text.
     */
    private void showErrorState(int nParam1) {
        firmwareUpdateDlg.setRightBtnValue(getString(R.string.common_try_again));
        firmwareUpdateDlg.setTwoClickButton();
        firmwareUpdateDlg.setLeftBtnEnable(true);
        stopTask();
        if (nParam1 == -2) {// 升级超时
            firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_device_upgrade_timeout)));
        } else if (nParam1 == -1) {// 设备断开
            firmwareUpdateDlg.setErrorState(String.format(getString(com.xm.monitor.R.string.common_failed_title), getString(com.xm.monitor.R.string.common_error_dev_disconnected)));
        } else {
            String strError = ErrorCodeManager.getSDKStrErrorByNO(nParam1);
            if (StringUtils.contrast(strError, getString(R.string.sdk_unknow_error))) {
                firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.device_update_failed)));
            } else {
                firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), strError));
            }
        }
    }

    /**
     * Asks for confirmation before requesting the reset. The outcome arrives at
     * deleteDeviceWithResetResult.
     */
    public void onDelDevWithReset() {
        new DialogUtil(this, getString(R.string.device_remove_with_reset_title), getString(R.string.device_remove_with_reset_tips))
                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        mPresenter.deleteDeviceWithReset();
                    }
                }).show();
    }

    public void deleteDeviceWithResetResult(boolean result, int msgId) {
        if (result) {
            if (mPresenter != null) {
                // The device is reset first. The account binding is only removed after the reset
                // succeeds, and a failure hides the loading dialog and shows the SDK error text.
                mPresenter.deleteDevice(true);
            }
        } else {
            hideLoading();
            // The message id is looked up as SDK error text for the toast.
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(msgId));
        }
    }

    @Override
    public void changeDevNameSuccess(String nickName) {
        hideLoading();
        binding.lsiDevName.setTitle(nickName);
    }

    /**
     * Writes the same preference key that initData reads, so the switch state survives reopening
     * the screen.
     */
    public void setSwitch(boolean isOpen) {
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lsi_dev_name) {
            // Pre-fills the current name. A name that fails VerificationUtils.isCorrectDevName
            // only shows the length tip. A valid one is sent together with the device's existing
            // user name and password.
            new DialogUtil(this, getString(R.string.device_change_name), binding.lsiDevName.getTitle(),
                    getString(R.string.device_setting_devname_length_tips), 32, false, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm(String value) {
                            if (VerificationUtils.isCorrectDevName(value)) {
                                if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                                    showLoading();
                                    mPresenter.updateDevice(mPresenter.getDevId(), value, mPresenter.getDeviceResp().getDevUserName(), mPresenter.getDeviceResp().getDevPassWord());
                                }
                            } else {
                                ToastUtils.showShort(PetFeedSettingActivity.this, getString(R.string.device_setting_devname_length_tips));
                            }
                        }
                    }).showEditDlg();
        } else if (id == R.id.lsi_location) {
            if (mPresenter == null || mPresenter.getDeviceResp() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("device", mPresenter.getDeviceResp());
            // Sends the whole cached device to the room screen. A room change comes back through
            // onEventBusDevChooseRoom.
            ARouter.getInstance().build("/room/dev/index").withBundle("bundle", bundle).navigation();
        } else if (id == R.id.lsi_about) {
            navigator(PetAboutDeviceActivity.class, false, mPresenter.getDevId());
        } else if (id == R.id.lsi_one_key_feed) {
            // A confirmed choice only updates this row's text here.
            PetFeedServingsDialog dialog = new PetFeedServingsDialog(this, mPresenter.getDevId());
            dialog.setPetFeedServingsListener(new PetFeedServingsDialog.PetFeedServingsListener() {
                @Override
                public void onConfirm(int servings) {
                    binding.lsiOneKeyFeed.setRightText(servings + PetFeedSettingActivity.this.getString(R.string.common_servings));
                }
            });
            new XPopup.Builder(this)
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(dialog)
                    .show();
        } else if (id == R.id.btn_remove) {
            DevRemoveDialog dialog = new DevRemoveDialog(this);
            dialog.setDevMenuListener(this);
            new XPopup.Builder(this)
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(dialog)
                    .show();
        } else if (id == R.id.lsi_low_power_notice) {
            // Turns the switch on when it reads 0 and off otherwise.
            setSwitch(binding.lsiLowPowerNotice.getSwitchState() == 0);
        } else if (id == R.id.rl_dev_about_video_update) {
            onUpdate();
        } else if (id == R.id.lsi_change_pwd) {
            // Opens the password screen without passing a device id.
            startActivity(new Intent(this, DevPsdManageActivity.class));
        } else if (id == R.id.lsi_infrared_mode) {
            if (mPresenter != null) {
                navigator(InfraredModeActivity.class, false, mPresenter.getDevId());
            }
        } else if (id == R.id.lsi_sound_record) {
            if (mPresenter != null) {
                navigator(SoundRecordActivity.class, false, mPresenter.getDevId());
            }
        }
    }

    /**
     * Clears the SDK's stored upgrade file paths before either path. A positive type asks to
     * confirm a cloud upgrade, type 0 opens the file picker, and -1 does nothing.
     */
    public void onUpdate() {
        XMFunSDKManager.getInstance().clearUpgradeFilesPath();
        if (checkUpgrade > UPGRADE_TYPE_NONE) {// 更新升级
            onShowUpdateDlg();
            return;
        }
        if (checkUpgrade == UPGRADE_TYPE_NONE) {// 打开文件选择器
            openFileManagerFragment();
        }
    }
}
