/*
 * Drives a device settings screen: it fills rows from the presenter's device data, shows or hides
 * entries by device capability, and sends each row tap to a dialog, another screen or a presenter
 * call. The firmware row follows a chain: initData asks the presenter for system info,
 * showSystemInfo asks for an update check, checkUpgradeResult stores the outcome in checkUpgrade,
 * and updateUpgradeState redraws the row. A tap on the row then confirms an upgrade offered by the
 * device, or opens a file picker whose result leads to the same confirmation. Progress reports
 * arrive in upGradeResult, which updates the shared upgrade dialog, while a repeating background
 * task compares currentTime with the clock and reports a timeout when progress stalls. Removal,
 * renaming, shortcuts, the call-notice switch and sleep-state notifications go through presenter
 * callbacks and listeners.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.constant.DeviceConstant.DevStateEnum;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.AddDeskDialog;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.dialog.CallPermissionDialog;
import com.jf.arms.dialog.DevRemoveDialog;
import com.jf.arms.dialog.DevRemoveDialog.DevRemoveListener;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.utils.VerificationUtils;
import com.jf.arms.websocket.sockets.DevStateNotifyManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.ParseVersionUtils;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.XMFunSDKManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.idr.IDRManager;
import com.mobile.main.DataCenter;
import com.mobile.main.DeviceInfo;
import com.mobile.utils.XUtils;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityMonitorViotSettingBinding;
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
 * @des V系列 封装的监控设置模块
 */
public class VIotMonitorSettingActivity extends BaseActivity<ActivityMonitorViotSettingBinding, MonitorPresenter>
        implements MonitorContract.View, View.OnClickListener, FileManagerFragment.ChoiceFileCallBack, DevRemoveListener,
        DevStateNotifyManager.OnDevStateNotifyListener {

    /**
     * Set by result or onActivityResult from the file picker. It is passed to startUpgradeByFile
     * only when checkUpgrade is not above zero.
     */
    private String updatePath;
    /**
     * Taken from DataCenter in initData. updateUpgradeState and showSystemInfo read its fields,
     * and in the code here the update check starts only in the initData branch where it is
     * non-null.
     */
    private DeviceInfo devInfo;
    private boolean isOpenCalling;// 是否开启呼叫通知
    private boolean supportPowerSaving;// 是否支持节能模式
    private boolean supportSleepThreslodSwithMode;// 是否支持静默阈值切换模式
    private boolean supportIprDetection;// 是否支持IPR检测
    /**
     * Read from the "isNeedLogout" extra in initView. It decides whether sleep-state notifications
     * are subscribed and whether onDestroy logs out or sleeps the device.
     */
    private boolean isNeedLogoutDev;// 退出时是否需要登出设备
    /**
     * Non-null only when the listener was registered, so onDestroy removes the listener only in
     * that case.
     */
    private DevStateNotifyManager devStateNotifyManager;

    /**
     * Values for checkUpgrade. Any value above zero counts as an available upgrade, and only
     * UPGRADE_TYPE_CLOUD has its own branch in updateUpgradeState.
     */
    private static final int UPGRADE_TYPE_NONE = 0;
    private static final int UPGRADE_TYPE_CLOUD = 1;//网络上的升级包
    private static final int UPGRADE_TYPE_FILE_DOWNLOAD = 2;//先onKey下载，在升级
    private static final int UPGRADE_TYPE_LOCAL_FILE = 3;//app本地的固件包推送到设备上进行更新
    /**
     * Stays -1 until checkUpgradeResult succeeds. onUpdate ignores taps while it is -1 because
     * that value matches neither of its branches. It is set to 0 after a completed upgrade, and a
     * positive value goes unchanged to startUpgrade.
     */
    private int checkUpgrade = -1;// 判断设备是否有新版本

    /**
     * Reset to 1 by startTask and passed with the file name to the dialog during a multi-module
     * upgrade.
     */
    private int fileCount = 1;     //统计fileName递增文件
    private String tempFileName = null;
    /**
     * Serves as both the timeout task's period in seconds and its stall threshold: 30 * 1000 =
     * 30000 ms.
     */
    private static int TIME_OUT = 30;
    /**
     * Non-null while the timeout check is scheduled. startTask and stopTask test it for null, so
     * neither schedules twice or cancels twice.
     */
    private UpgradeTimeOutResultTask timeOutResultTask;
    /**
     * Time of the last accepted progress report. It is written on the main thread and read by the
     * timeout task on a pool thread.
     */
    private long currentTime;
    private FirmwareUpdateDlg firmwareUpdateDlg;//固件升级对话框
    /**
     * Set by checkUpgradeResult when the check parameters hold a top-level "Modules" key. When
     * true, state 3 shows the current file name and count in the dialog.
     */
    private boolean isModulesUpgrade = false;//是否多模块升级
    /**
     * Becomes true on the first valid state-3 report. After that, state-2 reports neither update
     * the dialog nor refresh currentTime. State 0 resets it.
     */
    private boolean isUpgrading = false;
    /**
     * Makes the first valid state-2 report show the pre-upgrade label at 0 percent instead of its
     * real percentage. State 0 resets it.
     */
    private boolean isFirstUpload = true;

    /**
     * 固件升级对话框
     */
    private void initFirmwareUpdateDlg() {
        // Built once and reused for every attempt. The two-button layout, the size of 80% by 64%
        // of the screen, and the non-cancelable flags set here stay in place between shows.
        firmwareUpdateDlg = new FirmwareUpdateDlg(this);
        firmwareUpdateDlg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                // The left button only hides and resets the dialog. It does not stop the timeout
                // task or release the wake lock here.
                if (viewId == R.id.left_btn) {
                    firmwareUpdateDlg.onDismiss();
                    firmwareUpdateDlg.resetDownloadView();
                } else if (viewId == R.id.right_btn) {
                    // Once completed, the right button reads "complete". Pressing it finishes
                    // every activity except the home activity, which is found by class name
                    // through reflection, and then finishes this one.
                    if (firmwareUpdateDlg.isDownloadCompleted()) {
                        firmwareUpdateDlg.onDismiss();
                        binding.tvDevAboutVideoUpdate.setText(R.string.settings_already_latest);
                        checkUpgrade = 0;
                        Class clazz = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                        ActivityUtils.finishOtherActivities(clazz);
                        finish();
                    } else {//重新启动升级
                        // A retry repeats the confirmation path: reset, start, lock the buttons,
                        // then choose a device-offered or file upgrade by the sign of
                        // checkUpgrade. Unlike the confirmation, it takes no new wake lock.
                        firmwareUpdateDlg.resetDownloadView();
                        firmwareUpdateDlg.start();
                        //不让用户点击
                        firmwareUpdateDlg.setNoClickButtonWithTips();
                        if (checkUpgrade > 0) {
                            // A positive checkUpgrade is the value the update check returned, and
                            // it goes to the presenter as the upgrade type. A value of 0 or -1
                            // falls back to the file in updatePath.
                            mPresenter.startUpgrade(checkUpgrade);
                        } else {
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
        // Showing and then dismissing leaves the dialog built but hidden. Later code only calls
        // onShow, and upGradeResult changes progress only while isShowing is true.
        firmwareUpdateDlg.onShow();
        firmwareUpdateDlg.onDismiss();
    }

    /**
     * 本地更新UI
     */
    private void onShowLocalDevUpgrade() {
        // Replaces the row text with the local-update text and a folder icon. The row's enabled
        // state stays as the caller set it.
        binding.tvDevAboutVideoUpdate.setText(R.string.settings_about_already_latest_local_update);
        binding.tvDevAboutVideoUpdate.setCompoundDrawables(setTextDrawable(R.drawable.xm_ui_lib_folder), null, null, null);
    }

    /**
     * 显示升级确认对话框
     */
    private void onShowUpdateDlg() {
        // Only the right button starts the upgrade. Either button closes this dialog afterwards.
        OperationDlg dailog = new OperationDlg(this);
        dailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.right_btn) {
                    if (firmwareUpdateDlg == null)
                        return;
                    // The progress dialog is shown and its buttons locked before the presenter
                    // call. Progress callbacks then find it showing, and upGradeResult drops most
                    // reports while it is hidden.
                    firmwareUpdateDlg.onShow();
                    firmwareUpdateDlg.start();
                    //不让用户点击
                    firmwareUpdateDlg.setNoClickButtonWithTips();
                    if (checkUpgrade > 0) {
                        mPresenter.startUpgrade(checkUpgrade);
                    } else {
                        mPresenter.startUpgradeByFile(updatePath);
                    }
                    // The wake lock is taken only after the upgrade starts. An earlier lock is
                    // released first; the last is released in onDestroy, not when the upgrade ends.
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

    @Override
    public void result(String updatePath) {
        this.updatePath = updatePath;
        File file = new File(this.updatePath);
        if (this.updatePath.endsWith(".bin") || updatePath.endsWith(".img") || !file.isDirectory()) {
            // The confirmation is posted 100 ms later through a Handler on the calling thread's
            // looper rather than shown at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onShowUpdateDlg();
                }
            }, 100);
        }
    }


    /**
     * Held from an upgrade confirmation until the next confirmation or onDestroy. It is null when
     * no lock is held.
     */
    private WakeLock wakeLock = null;//申明PowerManager.WakeLock对象

    /**
     * An earlier lock is released before a new one is taken.
     */
    private void wakeLock() {
        releaseWakeLock();
        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "DevAboutSettingActivity");
        // acquire() without a timeout keeps the screen bright until release() is called.
        // ON_AFTER_RELEASE keeps the screen on for a short time after that.
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        // Does nothing when no lock is held, so it can run both before taking a new lock and in
        // onDestroy.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void onUpdate() {//清空缓存的文件列表
        // The SDK's cached upgrade file list is cleared before either path. For example,
        // checkUpgrade 1 opens the confirmation, 0 opens the file picker, and -1 does nothing.
        XMFunSDKManager.getInstance().clearUpgradeFilesPath();
        if (checkUpgrade > 0) {
            onShowUpdateDlg();
        } else if (checkUpgrade == UPGRADE_TYPE_NONE) {
            openFileManagerFragment();
        }
    }

    private void openFileManagerFragment() {
        //打开文件fragemnt，filterFileType = new String[]{".bin", ".img"};
        FileManagerFragment fragment = FileManagerFragment.newInstance(null, ".bin", ".img");
        // The picker is added over the pet_feed_setting container and put on the back stack, so
        // Back removes it. Its choice comes back through result().
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.pet_feed_setting, fragment)
                .addToBackStack(FileManagerFragment.class.getSimpleName())
                .commit();
    }

    private void showErrorState(int errorCode) {
        // Puts the dialog into a retry state: the right button reads "try again", the left button
        // is enabled, and the timeout check is stopped.
        firmwareUpdateDlg.setRightBtnValue(getString(R.string.common_try_again));
        firmwareUpdateDlg.setTwoClickButton();
        firmwareUpdateDlg.setLeftBtnEnable(true);
        stopTask();
        // Code -2 comes from the timeout task and -1 from a disconnection. Any other code is
        // looked up as an SDK error text; for example, -2 formats the failed title with the
        // upgrade-timeout text.
        if (errorCode == -2) {
            firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_device_upgrade_timeout)));
        } else if (errorCode == -1) {
            firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_error_dev_disconnected)));
        } else {
            String errorStr = ErrorCodeManager.getSDKStrErrorByNO(errorCode);
            // When the SDK returns its unknown-error text for the code, a generic update-failed
            // message is shown instead.
            if (StringUtils.contrast(errorStr, getString(R.string.sdk_unknow_error))) {
                firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.device_update_failed)));
            } else {
                firmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), errorStr));
            }
        }
    }

    public static void start(Context context, String devId, boolean isNeedLogoutDev) {
        // The boolean goes into the "isNeedLogout" extra that initView reads back into
        // isNeedLogoutDev.
        Intent intent = new Intent(context, VIotMonitorSettingActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("isNeedLogout", isNeedLogoutDev);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter through Dagger, with a MonitorModule bound to this view.
        DaggerMonitorComponent.builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // All device-row setup needs the presenter's device response. When it is missing, name,
        // picture and capability rows are left as the layout defines them.
        if (mPresenter != null && mPresenter.getDeviceResp() != null) {
            GlideUtil.load(binding.lsiDevName.getImageLeft(), mPresenter.getDeviceResp().getDevicePic());
            binding.lsiDevName.setTitle(mPresenter.getDeviceResp().getDeviceName());
            //获取是否开启呼叫通知，默认开启
            isOpenCalling = JLinkSPUtil.getBoolean("is_support_call_" + mPresenter.getDevId(), true);
            binding.lsiCallNotice.setSwitchState(isOpenCalling ? 1 : 0);
            //设备支持竖屏时隐藏自定义功能入口
            if (LocalDataManager.getInstance().isSupportPortrait(mPresenter.getDevId(), mPresenter.getDeviceResp().getPid())) {
                binding.lsiFunction.setVisibility(View.GONE);
            }
            GroupDeviceListResp resp = mPresenter.getDeviceResp();
            if (resp != null) {
                //是否支持节能模式
                supportPowerSaving = LocalDataManager.getInstance().supportPowerSaving(resp.getPid());
                //是否支持静默阈值切换模式
                supportSleepThreslodSwithMode = LocalDataManager.getInstance().supportSleepThresholdSwitch(resp.getPid());
                //是否支持IPR检测
                supportIprDetection = LocalDataManager.getInstance().supportIotDetection(resp.getPid());
            }
            //有管理员令牌时隐藏修改密码按钮
            if (!TextUtils.isEmpty(resp.getAdminToken())) {
                binding.lsiChangePwd.setVisibility(View.GONE);
            } else {
                binding.lsiChangePwd.setVisibility(View.VISIBLE);
            }
            //新门锁设备显示快捷功能入口
            if (LocalDataManager.getInstance().isNewDoorLockHomeDev(resp)) {
                binding.lsiQuickFun.setVisibility(View.VISIBLE);
                // requestPinShortcut is available from Android 8.0 (API 26), so the add-shortcut
                // row is hidden below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.lsiAddShortcut.setVisibility(View.VISIBLE);
                } else {
                    binding.lsiAddShortcut.setVisibility(View.GONE);
                }
            } else {
                binding.lsiQuickFun.setVisibility(View.GONE);
            }
            //是否支持节能模式，支持则展示入口
            if (supportPowerSaving) {
                binding.lsiPowerSaving.setVisibility(View.VISIBLE);
            }
            //是否支持阈值切换，支持则展示入口
            if (supportSleepThreslodSwithMode) {
                binding.lsiSleepThreshold.setVisibility(View.VISIBLE);
            }
            //IPR检测
            if (supportIprDetection) {
                binding.lsiIpr.setVisibility(View.VISIBLE);
            }
        }
        // The upgrade check runs only when both DataCenter and DevDataCenter have an entry and the
        // state is not 5, 0 or 6. Otherwise the row is blanked, disabled and given a grey
        // background.
        devInfo = DataCenter.getInstance().getDevInfo();
        XMDevInfo info = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
        if (devInfo == null || info == null || info.getDevState() == 5
                || info.getDevState() == 0 || (info.getDevState() == 6)) {
            binding.tvDevAboutVideoUpdate.setText(null);
            binding.rlDevAboutVideoUpdate.setEnabled(false);
            binding.rlDevAboutVideoUpdate.setBackground(getResources().getDrawable(R.drawable.bg_r_8_soild_f1f1f1));
        } else {
            // The loading dialog opens here, and the chain continues in showSystemInfo.
            showLoading();
            //获取系统信息，之后检测设备升级
            mPresenter.getSystemInfo();
        }
    }

    @Override
    public void initView() {
        // Every row uses this activity's onClick, which dispatches by view id.
        binding.lsiDevName.setOnClickListener(this);
        binding.lsiAbout.setOnClickListener(this);
        binding.lsiLocation.setOnClickListener(this);
        binding.rlDevAboutVideoUpdate.setOnClickListener(this);
        binding.lsiChangePwd.setOnClickListener(this);
        binding.btnRemove.setOnClickListener(this);
        binding.lsiFunction.setOnClickListener(this);
        binding.lsiCallNotice.setOnClickListener(this);
        binding.lsiPowerSaving.setOnClickListener(this);
        binding.lsiSleepThreshold.setOnClickListener(this);
        binding.lsiIpr.setOnClickListener(this);
        binding.lsiQuickFun.setOnClickListener(this);
        binding.lsiAddShortcut.setOnClickListener(this);
        binding.lsiDevName.setTitleMaxLines(1);
        //标题栏相关逻辑
        binding.xbTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                if (XUtils.isFastDoubleClick())
                    return;
                confirmToFinish();
            }
        });
        isNeedLogoutDev = getIntent().getBooleanExtra("isNeedLogout", false);
        // Creates the upgrade dialog here so it exists before any confirmation or progress
        // callback uses it.
        initFirmwareUpdateDlg();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered only when isNeedLogoutDev is true, and onDestroy removes it
        // under the same condition.
        if (isNeedLogoutDev) {
            devStateNotifyManager = DevStateNotifyManager.getInstance(getApplication());
            devStateNotifyManager.addNotifyListener(this);
        }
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
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void requesting() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 with RESULT_OK carries the chosen file in "save_path". It uses the same
        // acceptance rule and 100 ms delay as result().
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            updatePath = data.getStringExtra("save_path");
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
    }

    /**
     * 升级逻辑处理
     *
     * @param result
     * @param comunicationState
     * @param percentage
     * @param fileName
     */
    public void upGradeResult(boolean result, int comunicationState, int percentage, String fileName) {
        // When result is false, comunicationState itself is the error code passed to
        // showErrorState. When result is true, it picks the phase: 0 starts the timeout check, 1
        // and 2 show download and upload progress, 3 shows the on-device upgrade, 10 completes,
        // and 5103 and 5114 show a disconnection. In phases 1 to 3, a percentage outside 0 to 100
        // is treated as an error code.
        if (result) {
            // States with no case are ignored and do not refresh currentTime. A run of such
            // reports therefore still ends in the timeout error.
            switch (comunicationState) {
                case 0:
                    //开始升级，启动超时检测
                    startTask();
                    // Resets both upload flags, so a retry starts again with the pre-upgrade
                    // label.
                    isUpgrading = false;
                    isFirstUpload = true;
                    break;
                case 1:
                    //如果存在升级对话框的时候进行数据操作
                    if (firmwareUpdateDlg.isShowing()) {
                        //percentage error, unknow error
                        if (percentage < 0 || percentage > 100) {
                            showErrorState(percentage);
                        } else {
                            // Every valid report moves currentTime forward, which holds off the
                            // timeout task.
                            currentTime = System.currentTimeMillis();
                            firmwareUpdateDlg.setProgress(getString(R.string.settings_about_downloading), percentage);
                        }
                    }
                    break;
                case 2:
                    if (firmwareUpdateDlg.isShowing()) {
                        if (percentage < 0 || percentage > 100) {
                            showErrorState(percentage);
                        } else {
                            // Once state 3 has started, late upload reports are dropped. They also
                            // stop counting as progress for the timeout.
                            if (!isUpgrading) {
                                currentTime = System.currentTimeMillis();
                                // For example, reports (2, 10) then (2, 40) show "pre-upgrade" at
                                // 0% and then "uploading" at 40%.
                                if (isFirstUpload) {
                                    isFirstUpload = false;
                                    firmwareUpdateDlg.setProgress(getString(R.string.settings_about_pre_upgrade), 0);
                                } else {
                                    firmwareUpdateDlg.setProgress(getString(R.string.settings_about_uploading), percentage);
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // Ignored once the dialog shows completion, so late reports cannot overwrite
                    // the success view.
                    if (firmwareUpdateDlg.isShowing() && !firmwareUpdateDlg.isDownloadCompleted()) {
                        if (percentage >= 0 && percentage <= 100) {
                            currentTime = System.currentTimeMillis();
                            isUpgrading = true;
                            if (isModulesUpgrade) {
                                // The file name appears only for multi-module upgrades, numbered
                                // with fileCount, which startTask set to 1.
                                firmwareUpdateDlg.setUpgradeFileName(fileCount, fileName);
                            }
                            //文件名变化时递增文件计数
                            if (tempFileName != null && !StringUtils.contrast(fileName, tempFileName)) {
                                fileCount++;
                            }
                            firmwareUpdateDlg.setProgress(getString(R.string.settings_about_is_upgrading), percentage);
                        } else {
                            showErrorState(percentage);
                        }
                    }
                    break;
                case 10:
                    // Only a negative percentage counts as failure here, so 0 and values above 100
                    // both count as success.
                    if (percentage < 0) {
                        showErrorState(percentage);
                    } else {
                        if (firmwareUpdateDlg.isShowing()) {
                            firmwareUpdateDlg.setOneClickButton(false);
                            firmwareUpdateDlg.setRightBtnValue(getString(R.string.common_complete));
                            firmwareUpdateDlg.setCompleted(getString(R.string.common_device_upgrade_success));
                            firmwareUpdateDlg.setSuccessState();
                            //升级成功之后延时1秒登出设备
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPresenter != null) {
                                        mPresenter.logoutDev();
                                    }
                                }
                            }, 1000);
                        }
                        // The timeout task is stopped and the SDK file list cleared here on
                        // success. On error paths, showErrorState stops the task itself.
                        stopTask();
                        XMFunSDKManager.getInstance().clearUpgradeFilesPath();
                    }
                    break;
                case 5103:
                case 5114:
                    //按设备断开处理
                    showErrorState(-1);
                    break;
            }
        } else {
            showErrorState(comunicationState);
        }
    }

    @Override
    public void checkUpgradeResult(boolean isSuccess, String params, int isNeedUpgrade) {
        // The progress view is hidden whatever the outcome.
        binding.progressView.setVisibility(View.GONE);
        if (!isSuccess) {
            // onShowLocalDevUpgrade then replaces this failure text with the local-update text and
            // icon. The row stays disabled.
            binding.tvDevAboutVideoUpdate.setText(R.string.device_get_update_failed);
            binding.rlDevAboutVideoUpdate.setEnabled(false);
            //支持本地更新的
            onShowLocalDevUpgrade();
        } else {
            // Only valid JSON with a top-level "Modules" key sets the flag. For example,
            // {"Modules":[...]} gives true, while plain text or a parse exception gives false.
            if (ArmsUtils.isJsonStrByFastjson(params)) {
                try {
                    JSONObject jObject = JSON.parseObject(params);
                    if (jObject.containsKey("Modules")) {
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
            // The field is stored before the redraw because updateUpgradeState reads only the
            // field.
            checkUpgrade = isNeedUpgrade;
            updateUpgradeState();
        }
    }

    /**
     * 根据升级检测结果更改UI
     */
    public void updateUpgradeState() {
        //界面处理，按照结果更改界面样式
        if (checkUpgrade == UPGRADE_TYPE_NONE) {
            // When no upgrade is offered, connection types other than 0 and 1 get the local-file
            // option. Types 0 and 1 get a disabled latest-version row.
            if (devInfo.nNetConnnectType != 0 && devInfo.nNetConnnectType != 1) {
                onShowLocalDevUpgrade();
            } else {
                binding.rlDevAboutVideoUpdate.setEnabled(false);
                binding.tvDevAboutVideoUpdate.setText(R.string.device_already_latest_version);
            }
        } else if (checkUpgrade == UPGRADE_TYPE_CLOUD) {//主动触发的升级
            // An upgrade of type UPGRADE_TYPE_CLOUD is offered whatever the connection type.
            binding.rlDevAboutVideoUpdate.setEnabled(true);
            binding.tvDevAboutVideoUpdate.setText(R.string.device_setting_click_update);
            binding.tvDevAboutVideoUpdate.setCompoundDrawables(setTextDrawable(R.drawable.down2_normal), null, null, null);
        } else {
            // Any other value, such as 2 or 3, depends on the connection type. For example,
            // checkUpgrade 2 with type 0 gives a disabled row with the cannot-update tip.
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

    @Override
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean systemV2Bean, int softwareNumber) {
        // The software number is saved for this device before the update check. isSuccess is not
        // checked, so the check runs even after a failed system-info request.
        DataCenter.getInstance().updateDeviceInfo(devInfo.devDevId, softwareNumber);
        //请求检测设备更新
        mPresenter.checkDevUpdate();
    }

    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp resp) {
        // The device is removed from the local list and a toast is shown. One second later, every
        // activity except the home activity is finished, including this one.
        hideLoading();
        //从本地设备列表数据删除该设备
        LocalDataManager.getInstance().removeDevInfo(mPresenter.getDevId());
        ToastUtils.showShort(VIotMonitorSettingActivity.this, getString(R.string.family_dev_list_delete_success));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Class mainPageClass = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                ActivityUtils.finishOtherActivities(mainPageClass);
            }
        }, 1000);
    }

    /**
     * 修改设备名称
     *
     * @param deviceName
     */
    public void changeDevNameSuccess(String deviceName) {
        // Closes the loading dialog opened before updateDevice in onClick and shows the new name.
        hideLoading();
        binding.lsiDevName.setTitle(deviceName);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean isSuccess, int errorCode) {
        // On success, the flow continues into deleteDevice(true) with the loading dialog still
        // open, and deleteDeviceSuccess closes it. On failure, loading is hidden and the SDK error
        // text is shown.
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
     * 添加桌面快捷设备功能
     */
    public void addShortCut() {
        // Uses API 26 shortcut calls, and both callers check SDK_INT first. Nothing happens when
        // pinning is not supported or the device name is empty.
        if (mPresenter != null) {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
            String shortcutName = mPresenter.getDeviceResp().getDeviceName();
            if (shortcutManager.isRequestPinShortcutSupported()) {
                if (!TextUtils.isEmpty(shortcutName)) {
                    // The splash activity is found by class name. The intent carries the device
                    // and group ids that the launched screen receives.
                    Class splashActivity = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.SplashActivity").get();
                    Intent intent = new Intent(this, splashActivity);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.putExtra("duplicate", false);
                    //传递设备id
                    intent.putExtra("SHORT_CUT_DEV_ID", mPresenter.getDevId());
                    //传递家庭id
                    intent.putExtra("SHORT_CUT_HOME_ID", mPresenter.getDeviceResp().getUserGroupId());
                    // The shortcut id is built from the device id, so repeat requests for the same
                    // device use the same id.
                    ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this, "xmDesk" + mPresenter.getDevId())
                            .setIcon(Icon.createWithResource(this, R.mipmap.app_short_cut_doorlock_icon))
                            .setShortLabel(shortcutName)
                            .setIntent(intent)
                            .build();
                    //创建成功或者失败广播回调
                    Intent pinnedShortcutCallbackIntent = new Intent(this, MyReceiver.class);
                    // Android 12 and later require an explicit mutability flag on a PendingIntent,
                    // so FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT below.
                    int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                    PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, flags);
                    // The pin result is sent as a broadcast to MyReceiver.
                    shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
                    // The tips dialog appears whenever the "need_tips_add_desk" preference is
                    // true, which is its default. This class never writes that preference.
                    if (JLinkSPUtil.getBoolean("need_tips_add_desk", true)) {
                        AddDeskDialog dialog = new AddDeskDialog(this);
                        XPopup.Builder builder = new XPopup.Builder(this)
                                .dismissOnTouchOutside(false);
                        builder.asCustom(dialog).show();
                    }
                }
            }
        }
    }


    /**
     * Target of the pin-result broadcast. onReceive does nothing with it.
     */
    static class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Fast repeat taps are dropped before the dispatch by view id.
        if (XUtils.isFastDoubleClick()) {
            return;
        }
        if (viewId == R.id.lsi_dev_name) {//更改设备名称
            // The edit dialog allows up to 32 characters. An invalid name only shows the length
            // tip again, and a valid one goes to updateDevice with the current user name and
            // password.
            DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.device_change_name),
                    binding.lsiDevName.getTitle(), getString(R.string.device_setting_devname_length_tips), 32,
                    false, false);
            dialogUtil.setDialogCallback(new DialogCallback() {
                @Override
                public void onConfirm(String inputValue) {
                    if (!VerificationUtils.isCorrectDevName(inputValue)) {
                        ToastUtils.showShort(VIotMonitorSettingActivity.this, getString(R.string.device_setting_devname_length_tips));
                    } else {
                        if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                            showLoading();
                            mPresenter.updateDevice(mPresenter.getDevId(), inputValue, mPresenter.getDeviceResp().getDevUserName(),
                                    mPresenter.getDeviceResp().getDevPassWord());
                        }
                    }
                }
            }).showEditDlg();
        } else if (viewId == R.id.lsi_location) {//设置设备所在房间
            if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", mPresenter.getDeviceResp());
                // Opens the room screen through ARouter with the device as a Serializable. The
                // chosen room comes back through onEventBusDevChooseRoom.
                ARouter.getInstance().build("/room/dev/index").withBundle("bundle", bundle).navigation();
            }
        } else if (viewId == R.id.lsi_about) {//关于设备跳转
            if (mPresenter != null) {
                navigator(VIotMonitorAboutDeviceActivity.class, false, mPresenter.getDevId());
            }
        } else if (viewId == R.id.btn_remove) {//移除设备
            // This activity is the dialog's DevRemoveListener, so its choices arrive in onDelDev
            // or onDelDevWithReset.
            DevRemoveDialog removeDialog = new DevRemoveDialog(this);
            removeDialog.setDevMenuListener(this);
            XPopup.Builder builderPop = new XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom);
            builderPop.asCustom(removeDialog).show();
        } else if (viewId == R.id.lsi_function) {//自定义功能
            if (mPresenter != null) {
                navigator(VIotMonitorBaseSetActivity.class, false, mPresenter.getDevId());
            }
        } else if (viewId == R.id.lsi_power_saving) {// 节能模式
            if (mPresenter != null) {
                navigator(IoTLockMonitorPowerSavingActivity.class, false, mPresenter.getDevId());
            }
        } else if (viewId == R.id.lsi_ipr) {
            navigator(VIotMonitorIPrActivity.class, false, mPresenter.getDevId());
        } else if (R.id.lsi_sleep_threshold == viewId) {
            if (mPresenter != null) {
                navigator(VIotMonitorPowerSavingActivity.class, false, mPresenter.getDevId());
            }
        } else if (R.id.lsi_quick_fun == viewId) {// 扩展功能设置
            if (mPresenter != null) {
                navigator(QuickFunctionActivity.class, false, mPresenter.getDevId());
            }
        } else if (viewId == R.id.lsi_change_pwd) {
            // Opens the password screen with no extras.
            Intent devSetPassword = new Intent(this, DevPsdManageActivity.class);
            startActivity(devSetPassword);
        } else if (viewId == R.id.rl_dev_about_video_update) {
            onUpdate();
        } else if (viewId == R.id.lsi_call_notice) {
            changeCallingNotice();
        } else if (viewId == R.id.lsi_add_shortcut) {
            // The launcher's shortcut permission is checked first. In both branches, addShortCut
            // runs only on API 26 and later.
            if (!PermissionUtils.isGranted("com.android.launcher.permission.INSTALL_SHORTCUT")) {
                //请求添加快捷方式权限
                PermissionUtils.permission("com.android.launcher.permission.INSTALL_SHORTCUT")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {  //权限被允许
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    addShortCut();
                                }
                            }

                            @Override
                            public void onDenied() {   //权限被拒绝
                                ToastUtils.showShort(VIotMonitorSettingActivity.this, getString(R.string.common_permission_no_add_desk));
                            }
                        }).request();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    addShortCut();
                }
            }
        }
    }

    /**
     * 改变是否开启呼叫接口
     */
    public void changeCallingNotice() {
        // The switch and the saved preference change at once, before the presenter call to
        // setAlarmPush.
        isOpenCalling = !isOpenCalling;
        binding.lsiCallNotice.setSwitchState(isOpenCalling ? 1 : 0);
        JLinkSPUtil.putBoolean("is_support_call_" + mPresenter.getDevId(), isOpenCalling);
        //设备上报是否开启呼叫
        if (mPresenter != null) {
            mPresenter.setAlarmPush(isOpenCalling, mPresenter.getDevId());
        }
        //安卓10及以上 打开呼叫时，需要请求全屏通知权限, 判断是否是安装完后跳转过来的
        // 通过SharePreferences保存版本号比较来判断
        int cacheVersionCode = JLinkSPUtil.getInt("app_version_code", 0);
        int lastAppVersionCode = ParseVersionUtils.getVersionCode(this);
        if (isOpenCalling && cacheVersionCode != lastAppVersionCode) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                CallPermissionDialog permissionDialog = new CallPermissionDialog(this);
                XPopup.Builder builder = new XPopup.Builder(this)
                        .popupPosition(PopupPosition.Bottom)
                        .dismissOnTouchOutside(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom);
                builder.asCustom(permissionDialog).show();
                // The version code is stored only when the dialog was shown. Below Android 10
                // nothing is written, and no dialog ever appears there.
                JLinkSPUtil.putInt("app_version_code", lastAppVersionCode);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void error(@NonNull String message) {
        // Hides loading so a failed request does not leave the dialog open.
        if (message != null) {
            hideLoading();
            ToastUtils.showShort(this, message);
        }
    }

    @Override
    public void onLoginResult(boolean success, String msg) {
        // Only failures are shown, as a long toast.
        if (!success) {
            ToastUtils.showLong(this, msg);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // SDK results are not handled here, and 0 is always returned.
        return 0;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDevSleepState(String devId, Object msgObj, JSONObject jsonObject) {
        // Acts only on reports for this screen's device and moves the work to the UI thread.
        if (devId != null && StringUtils.contrast(devId, mPresenter.getDevId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String sleepState = null;
                    // The state name is read only from a String payload. Any other payload leaves
                    // it null.
                    if (msgObj instanceof String) {
                        sleepState = (String) msgObj;
                    }
                    XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
                    DevStateEnum[] values = DevStateEnum.values();
                    // The first DevStateEnum value whose state name matches updates the cached
                    // state. A light or deep sleep also stops play and logs out, then the
                    // abnormal-state dialog is shown and the loop ends. When nothing matches,
                    // nothing happens.
                    for (DevStateEnum status : values) {
                        try {
                            if (StringUtils.contrast(status.getDevState(), sleepState)) {
                                int devState = status.getDevStateType();
                                if (devInfo != null) {
                                    devInfo.setDevState(devState);
                                }
                                if ((devState == DevStateEnum.LIGHT_SLEEP.getDevStateType()
                                        || devState == DevStateEnum.DEEP_SLEEP.getDevStateType())
                                        && mPresenter != null) {
                                    //断开视频
                                    mPresenter.stopPlay();
                                    //登出设备
                                    mPresenter.logoutDev();
                                }
                                showDevStateAbnormalDlg(devState, false);
                                return;
                            }
                        } catch (Exception e) {
                            // An exception for one value is printed, and the loop moves on to the
                            // next value.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread through EventBus. Only request code 5242881 is handled, and it
     * copies the chosen room id into the in-memory device response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevChooseRoom(MessageWrap messageWrap) {
        int requestCode = messageWrap.requestCode;
        if (requestCode == 5242881) {
            Bundle arguments = (Bundle) messageWrap.message;
            if (arguments != null) {
                String roomId = arguments.getString("roomId");
                if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                    mPresenter.getDeviceResp().setRoomId(roomId);
                }
            }
        }
    }

    @Override
    public void onDelDev() {
        // Plain removal runs after a confirmation through deleteDevice(false). deleteDeviceSuccess
        // then completes it.
        new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.dev_list_delete_dev_tips))
                .setDialogCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        if (mPresenter != null) {
                            mPresenter.deleteDevice(false);
                        }
                    }
                }).show();
    }

    @Override
    public void onDelDevWithReset() {
        if (mPresenter != null) {
            XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
            if (devInfo != null) {
                // States 5, 0 and 6, the same set that disables the upgrade row in initData,
                // refuse a reset with a toast. When the device has no entry, nothing happens.
                if (devInfo.getDevState() == 5
                        || devInfo.getDevState() == 0
                        || devInfo.getDevState() == 6) {
                    ToastUtils.showShort(this, getString(R.string.offline_setting_can_not_reset));
                } else {
                    DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.device_remove_with_reset_title),
                            getString(R.string.device_remove_with_reset_tips));
                    dialogUtil.setDialogCallback(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            showLoading();
                            if (mPresenter != null) {
                                mPresenter.deleteDeviceWithReset();
                            }
                        }
                    }).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the logout or sleep calls that follow.
        if (devStateNotifyManager != null) {
            devStateNotifyManager.removeNotifyListener(this);
        }
        //需要登出设备时：离线或休眠则登出，否则让设备立即休眠
        if (isNeedLogoutDev && mPresenter != null) {
            XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
            if (devInfo != null) {
                // This set of states (5, 0 and 2) leads to logout. Any other state, including 6,
                // asks the device to sleep now through IDRManager.
                if (devInfo.getDevState() == 5 || devInfo.getDevState() == 0 || devInfo.getDevState() == 2) {
                    mPresenter.logoutDev();
                } else {
                    IDRManager.sleepNow(this, mPresenter.getDevId());
                }
            }
        }
        super.onDestroy();
        // The wake lock and the timeout task are released after super.onDestroy.
        releaseWakeLock();
        stopTask();
    }

    public void startTask() {
        // Schedules only when no task exists. It resets fileCount and currentTime, then runs the
        // check at once and every TIME_OUT seconds after that.
        if (timeOutResultTask == null) {
            fileCount = 1;
            currentTime = System.currentTimeMillis();
            timeOutResultTask = new UpgradeTimeOutResultTask<Object>();
            ThreadUtils.executeByCachedAtFixRate(timeOutResultTask, 0L, TIME_OUT, TimeUnit.SECONDS);
        }
    }

    public void stopTask() {
        // Called from showErrorState, from the success case, from onDestroy and from the task
        // itself. The null check makes repeat calls do nothing.
        if (timeOutResultTask != null) {
            ThreadUtils.cancel(timeOutResultTask);
            timeOutResultTask = null;
        }
    }

    /**
     * 升级超时检测，超过TIME_OUT秒没有进度更新则提示超时
     */
    private class UpgradeTimeOutResultTask<T> extends ThreadUtils.Task<T> {

        @Override
        public T doInBackground() throws Throwable {
            // Checks run every 30 s, so a stall is reported 30 to 60 s after the last progress.
            // For example, with progress at 12 s, the check at 30 s sees 18 s elapsed, and the
            // check at 60 s sees 48 s, which is at least 30 s, so it reports a timeout.
            if (System.currentTimeMillis() - currentTime >= TIME_OUT * 1000) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorState(-2);
                    }
                });
                // Runs here on the pool thread. showErrorState also calls stopTask on the main
                // thread, and whichever call comes second finds the field null.
                stopTask();
            }
            // The result is unused, and the success, failure and cancel callbacks are empty.
            return null;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(Throwable t) {
        }

        @Override
        public void onSuccess(T result) {
        }
    }
}
