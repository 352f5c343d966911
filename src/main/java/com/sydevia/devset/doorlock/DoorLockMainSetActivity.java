/*
 * Runs the door-lock settings screen: it wakes the device through IDRManager, loads the device's
 * system-function config to decide which setting rows to show, and opens a sub-screen for each row
 * tapped. Control runs from initData starting the wake-up, to mCreateCallBack calling getConfig on
 * success, to getConfig's success showing feature rows, probing cloud-storage ability and asking
 * the server for the master-account check, whose reply lands in OnFunSDKResult. Password or login
 * errors during wake-up go through passError, whose dialog result restarts the wake-up. onRestart
 * repeats the wake-up, master check and cloud probe, and onDestroy sends the device to sleep when
 * the launch intent asked for it.
 */
package com.sydevia.devset.doorlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.SystemFunctionBean;
import com.manager.device.idr.BatteryStorageResult;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRSleepModel;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ListSelectItem;
import com.ui.controls.ListSelectItem.OnRightImageClickListener;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.model.LowPowerPrompt;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.data.MessageEvent;
import com.sydevia.devset.DevAboutSettingActivity;
import com.sydevia.devset.DevStorageSettingActivity;
import com.sydevia.devset.doorlock.BasicSet.BasicSetActivity;
import com.sydevia.devset.doorlock.advanced.DoorlockAdvancedActivity;
import com.sydevia.devset.doorlock.notice.DoorLockNoticeActivity;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.devset.idr.PassAndPermActivity;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.devset.idr.humandetection.HumanDetectionActivity;
import com.sydevia.devset.idr.intervalmanager.IntervalManagerActivity;
import com.sydevia.devset.idr.nodisturb.NoDisturbActivity;
import com.sydevia.devset.idr.reservation.CallListActivity;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.utils.CheckNetWork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DoorLockMainSetActivity extends BaseActivity {
    private ListSelectItem lsiBasic, lsiPassword, lsiAdvanced, lsiStorage, lsiAlarm, lsiCall, lsiHumanDetection, lsiMotionDetection, lsiSensoryInteraction,
            lsiNoDisturb, lsiAbout, mListCloudStorage, lsiIntervalManager, lsiCallReservation;
    /**
     * Holds all fourteen rows looked up in initView so a single loop can attach the same click and
     * right-image listeners to each.
     */
    private List<ListSelectItem> lsis;
    /**
     * Created in initData during MyOnCreate; onStop, onResume, onRestart and onDestroy all forward
     * to it, so those lifecycle calls depend on it already existing.
     */
    private IDRManager mIDRManager;
    private ListSelectItem mListDLPower;

    /**
     * Created lazily on the first getConfig call, so it stays null if the config was never
     * requested; onDestroy checks for that.
     */
    private BaseRepository repository;
    /**
     * Last config delivered by getConfig's success callback; it may be null when the device
     * returned none.
     */
    private SystemFunctionBean systemFunctionBean;
    /**
     * Seeded from the "storage" launch extra and replaced by any BatteryStorageResult event;
     * checkSDCard prefers it over the manager's last known status.
     */
    private BatteryStorageResult mBatteryStorageResult;
    private JLinkPushManager mXMPushManager;

    /**
     * Makes a tap on a row's right image behave exactly like a tap on the row itself, so both
     * reach OnClicked.
     */
    private OnRightImageClickListener onRightImageClickListener = new OnRightImageClickListener() {
        @Override
        public void onClick(ListSelectItem item, View viewRight) {
            item.performClick();
        }
    };

    /**
     * The storage value becomes the initial mBatteryStorageResult in initData; the boolean decides
     * whether battery info is listened for and whether the device is put to sleep in onDestroy.
     */
    public static void actionStart(Context context, int storage, boolean isActivityDestroySleepDev) {
        Intent intent = new Intent(context, DoorLockMainSetActivity.class);
        intent.putExtra("storage", storage);
        intent.putExtra("is_activity_destroy_sleep_dev", isActivityDestroySleepDev);
        context.startActivity(intent);
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up rows, and initData changes row
        // visibility, so it must run after initView.
        setContentView(R.layout.doorlockset_main_act);
        initView();
        initData();
    }

    private void checkIsMasterAccount() {
        // Called after the server master-account reply; the alarm row stays visible but is
        // disabled for a non-master account.
        final boolean isMaster = ContactsRepository.isMasterAccount(this, GetCurDevId());
        lsiAlarm.setEnabled(isMaster);
        // The icon change is posted to the row's message queue rather than applied inline, so it
        // runs after pending view work on that row.
        lsiAlarm.post(new Runnable() {
            @Override
            public void run() {
                lsiAlarm.getImageLeft().setBackgroundResource(isMaster ? R.drawable.devset_alarm : R.drawable.devset_alarm_off);
            }
        });

        if (!isMaster) {
            // For a non-master account with alarm push still marked as linked, the flag is cleared
            // before unlinking, so a repeat call does not unlink again.
            if (JLinkPushManager.isPushLinkNeedOpen(this, GetCurDevId(), true)) {
                JLinkPushManager.setPushLinkNeedOpen(this, GetCurDevId(), false);
                mXMPushManager.unLinkAlarm(GetCurDevId(), 0);
            }
        }
    }

    /**
     * Retry hook given to ErrorManager in getConfig's failure path; a retry shows the loading
     * dialog again and refetches the config.
     */
    private PwdErrorManager.OnRepeatSendMsgListener onRepeatSendMsgListener = new PwdErrorManager.OnRepeatSendMsgListener() {
        @Override
        public void onSendMsg(int seq) {
            showLoadingDialog();
            getConfig();
        }
    };

    /**
     * Wake-up result for initData and for the retry in passError.
     */
    private IDRManagerCallBack<Boolean> mCreateCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onSuccess(Boolean aBoolean) {
            // Login types 2 and 3 drop the loading dialog as soon as the device is awake; for
            // other types it stays up until the master-account reply or a config failure hides it.
            if ((DataCenter.getInstance().getLoginSType(DoorLockMainSetActivity.this) == 2)
                    || (3 == DataCenter.getInstance().getLoginSType(DoorLockMainSetActivity.this))) {
                hideLoadingDialog();
            }
            getConfig();
        }

        @Override
        public void onFail(int code) {
            hideLoadingDialog();
        }

        @Override
        public void onError(Message msg, MsgContent bean) {
            hideLoadingDialog();
            // -11301 and -11318 lead to the password-input dialog (type 2), -11302 to the
            // user-exit dialog (type 1); any other code only shows a wake-failed toast.
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
            }
        }

        @Override
        public void onStartWakeUp() {

        }
    };

    /***
     * 异常处理
     *
     * @param type = 1未登录
     *             type = 2密码验证
     */
    private void passError(final int type, final Message msg) {
        // Title stays empty for any type other than 1 or 2, so such a dialog would have no title.
        String title = "";
        if (type == 2) {
            title = FunSDK.TS("input_device_psd");
        } else if (type == 1) {
            title = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }
        // The dialog is shown on whatever activity BaseApplication reports as current, not
        // necessarily this one, and is given msg.what and the stored device info.
        XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                DataCenter.getInstance().getDBDeviceInfo(GetCurDevId()), msg.what, title, type, true,
                result -> {
                    // Restarts the wake-up with the same callback; the "Searching" dialog appears
                    // only when onCreate returns true, so a refused start leaves no spinner.
                    if (mIDRManager.onCreate(mCreateCallBack)) {
                        showLoadingDialogWithContent(FunSDK.TS("Searching"));
                    }
                }, true);

    }

    /**
     * Wake-up result for onRestart, when the user comes back from a sub-screen.
     */
    private IDRManagerCallBack<Boolean> mRestartCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onSuccess(Boolean aBoolean) {
            hideLoadingDialog();
            // Mirrors the receiveBatteryInfo call in getConfig: when the screen was opened with
            // the sleep flag, battery info is attached again after the device wakes again.
            if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
                mIDRManager.reReceiveBatteryInfo(new LowPowerPrompt(DoorLockMainSetActivity.this, mIDRManager.getSN()));
            }
        }

        @Override
        public void onFail(int code) {
            // Fail codes other than 3 only hide the dialog and keep the screen open.
            hideLoadingDialog();
            if (code == 3) {
                // 当前设备进入休眠状态，无法唤醒
                ToastUtils.showShort(DoorLockMainSetActivity.this, FunSDK.TS("DEV_SLEEP_AND_CAN_NOT_WAKE_UP"));
                // 设备进入休眠，跳转设备列表页
                ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
            }
        }

        @Override
        public void onError(Message msg, MsgContent bean) {
            hideLoadingDialog();
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
            }
        }

        @Override
        public void onStartWakeUp() {

        }
    };

    private void initData() {
        // The dialog is hidden by one of the wake-up callbacks, a config failure or the
        // master-account reply.
        showLoadingDialogWithContent(FunSDK.TS("Waking_up"));
        mXMPushManager = new JLinkPushManager();
        mIDRManager = new IDRManager(DoorLockMainSetActivity.this, GetCurDevId());
        // The wake-up is asynchronous; the extras and visibility below are handled before its
        // result arrives.
        mIDRManager.onCreate(mCreateCallBack);
        // Integer.MIN_VALUE is the missing-extra default, so without a "storage" extra
        // mBatteryStorageResult stays null; actionStart with storage 1 gives a
        // BatteryStorageResult built from 1.
        int batteryStorageStatus = getIntent().getIntExtra("storage", Integer.MIN_VALUE);
        if (batteryStorageStatus != Integer.MIN_VALUE) {
            mBatteryStorageResult = new BatteryStorageResult(batteryStorageStatus);
        }

        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        // With no local device info, the row visibility chosen in initView stays unchanged.
        if (devInfo != null) {
            if (LocalDataManager.getInstance().isTraditionalDoorLock(devInfo.parentPid)) {
                lsiAdvanced.setVisibility(View.GONE);
            }

            // An empty admin token falls back to the modify-password permission, as initView does;
            // a non-empty token hides the password row even when that permission is granted.
            if (TextUtils.isEmpty(devInfo.getAdminToken())) {
                lsiPassword.setVisibility(DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId()) ? View.VISIBLE : View.GONE);
            } else {
                lsiPassword.setVisibility(View.GONE);
            }
        }
    }


    private void getConfig() {
        if (repository == null) {
            repository = new BaseRepository();
        }
        // Asynchronous; both branches below hide the loading dialog or hand it on.
        repository.getSystemFunction(GetCurDevId(), new IDRCallback<SystemFunctionBean>() {
            @Override
            public void onFailed(Message msg, MsgContent msgContent, String errMsg) {
                hideLoadingDialog();
                // Without message details only a non-empty errMsg is shown; with them ErrorManager
                // shows the error and can retry through onRepeatSendMsgListener.
                if (msg == null || msgContent == null) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showLong(DoorLockMainSetActivity.this, errMsg);
                    }
                } else {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true, onRepeatSendMsgListener);
                }
            }

            @Override
            public void onSuccess(SystemFunctionBean systemFunctionBean) {
                DoorLockMainSetActivity.this.systemFunctionBean = systemFunctionBean;
                // A null config skips the four feature toggles, but the cloud probe, battery
                // listener and master check below still run.
                if (systemFunctionBean != null) {
                    lsiNoDisturb.setVisibility(systemFunctionBean.OtherFunction.SupportNoDisturbing ? View.VISIBLE : View.GONE);
                    lsiHumanDetection.setVisibility(systemFunctionBean.OtherFunction.SupportPirAlarm ? View.VISIBLE : View.GONE);
                    lsiIntervalManager.setVisibility(systemFunctionBean.OtherFunction.SupportIntervalWakeUp ? View.VISIBLE : View.GONE);
                    lsiCallReservation.setVisibility(systemFunctionBean.OtherFunction.SupportReserveWakeUp ? View.VISIBLE : View.GONE);
                }
                initCloudStorage();
                // 监听设备休眠存储器信息
                if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
                    mIDRManager.receiveBatteryInfo(new LowPowerPrompt(DoorLockMainSetActivity.this, mIDRManager.getSN()));
                }
                // The reply comes back through OnFunSDKResult, which hides the loading dialog and
                // applies the master-account rules.
                FunSDK.SysIsDevMasterAccountFromServer(GetId(), GetCurDevId(), 0);
            }
        });
    }

    private void initCloudStorage() {
        // Asks for the "xmc.service" ability set; the listener gets a map of ability keys to
        // values, or null, in which case nothing changes.
        SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), true,
                new OnSysAbilityResultListener<Map<String, Object>>() {
                    @Override
                    public void onSupportResult(Map<String, Object> map, boolean b) {
                        if (map == null) {
                            return;
                        }
                        boolean xmcServiceSupport = false;
                        // A missing key leaves support false, which hides the cloud row.
                        if (map.containsKey("xmc.service.support")) {
                            xmcServiceSupport = (Boolean) map.get("xmc.service.support");
                        }
                        // The row needs both device support and permission to view the cloud page;
                        // the ll_cloud container is made visible only here, the else branch hides
                        // just the row.
                        if (xmcServiceSupport && DataCenter.getInstance().hasPermissionViewCloudWeb(GetCurDevId())) {
                            mListCloudStorage.setVisibility(View.VISIBLE);
                            SetViewVisibility(R.id.ll_cloud, View.VISIBLE);
                        } else {
                            mListCloudStorage.setVisibility(View.GONE);
                        }
                    }
                }, "xmc.service");
    }

    private void initView() {
        XTitleBar mTopTitle = (XTitleBar) findViewById(R.id.dev_set_title);
        mTopTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        lsis = new ArrayList<>();
        lsiBasic = (ListSelectItem) findViewById(R.id.basic_set);
        lsis.add(lsiBasic);
        lsiPassword = (ListSelectItem) findViewById(R.id.pwd_set);
        lsis.add(lsiPassword);
        lsiAdvanced = (ListSelectItem) findViewById(R.id.advanced_set);
        lsis.add(lsiAdvanced);
        lsiStorage = (ListSelectItem) findViewById(R.id.storage_set);
        lsis.add(lsiStorage);
        lsiAlarm = (ListSelectItem) findViewById(R.id.alarm_set);
        lsis.add(lsiAlarm);
        lsiCall = (ListSelectItem) findViewById(R.id.call_set);
        lsis.add(lsiCall);
        lsiHumanDetection = (ListSelectItem) findViewById(R.id.human_detection_set);
        lsis.add(lsiHumanDetection);
        lsiMotionDetection = (ListSelectItem) findViewById(R.id.motion_detection_set);
        lsis.add(lsiMotionDetection);
        lsiSensoryInteraction = (ListSelectItem) findViewById(R.id.sensory_interaction_set);
        lsis.add(lsiSensoryInteraction);
        lsiNoDisturb = (ListSelectItem) findViewById(R.id.no_disturb);
        lsis.add(lsiNoDisturb);
        lsiAbout = (ListSelectItem) findViewById(R.id.about_set);
        lsis.add(lsiAbout);
        mListCloudStorage = (ListSelectItem) findViewById(R.id.storage_cloud);
        lsis.add(mListCloudStorage);
        lsiIntervalManager = (ListSelectItem) findViewById(R.id.interval_manager);
        lsis.add(lsiIntervalManager);

        lsiCallReservation = (ListSelectItem) findViewById(R.id.notice_call_reservation);
        lsis.add(lsiCallReservation);

        // Registers this activity as the click listener of every row and the shared right-image
        // listener on each.
        for (int i = 0; i < lsis.size(); i++) {
            lsis.get(i).setOnClickListener(this);
            lsis.get(i).setOnRightClick(onRightImageClickListener);
        }
        // The alarm row is shown only for account logins; checkIsMasterAccount later only enables
        // or disables it.
        if (DataCenter.getInstance().isLoginByAccount(this)) {
            lsiAlarm.setVisibility(View.VISIBLE);
        } else {
            lsiAlarm.setVisibility(View.GONE);
        }

        // Initial password-row visibility; initData may override it once local device info is
        // read.
        if (DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId())) {
            lsiPassword.setVisibility(View.VISIBLE);
        } else {
            lsiPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnClicked(int widgetId) {
        // Each handled row opens its sub-screen with no extras, so those screens need the current
        // device from elsewhere; the call, motion-detection and sensory-interaction branches do
        // nothing.
        if (widgetId == R.id.basic_set) {
            Intent intent = new Intent(this, BasicSetActivity.class);
            startActivity(intent);
        } else if (widgetId == R.id.pwd_set) {
            Intent intent = new Intent(this, PassAndPermActivity.class);
            startActivity(intent);
        } else if (widgetId == R.id.storage_set) {
            Intent intent = new Intent(this, DevStorageSettingActivity.class);
            startActivity(intent);
        } else if (widgetId == R.id.advanced_set) {
            Intent intent = new Intent(this, DoorlockAdvancedActivity.class);
            startActivity(intent);
        } else if (widgetId == R.id.alarm_set) {
            Intent intent = new Intent(this, DoorLockNoticeActivity.class);
            startActivity(intent);
        } else if (widgetId == R.id.call_set) {

        } else if (widgetId == R.id.human_detection_set) {
            Intent intent = new Intent(this, HumanDetectionActivity.class);
            startActivity(intent);
        } else if (widgetId == R.id.motion_detection_set) {

        } else if (widgetId == R.id.sensory_interaction_set) {

        } else if (widgetId == R.id.no_disturb) {
            Intent intent = new Intent(this, NoDisturbActivity.class);
            startActivity(intent);
        } else if (widgetId == R.id.about_set) {
            startActivity(new Intent(this, DevAboutSettingActivity.class));
        } else if (widgetId == R.id.storage_cloud) {
            //判断当前网络状态
            if (CheckNetWork.NetWorkUseful(this) == 0) {
                ToastUtils.showLong(this, FunSDK.TS("network_disabled"));
                return;
            }
            // Both ability lookups default to false. A non-master account on a device with picture
            // or video cloud gets the tip instead; a master account, or any account where both are
            // false, opens the cloud page.
            boolean imgServer = SysAbilityManager.getInstance().isSupport(this, GetCurDevId(), "xmc.css.pic.support", false, null);
            boolean vidServer = SysAbilityManager.getInstance().isSupport(this, GetCurDevId(), "xmc.css.vid.support", false, null);
            //判断是否支持云存储服务图片云或者录像云,是否为主账号,非主账号和协作者不支持
            if (!ContactsRepository.isMasterAccount(this, GetCurDevId()) && (imgServer || vidServer)) {
                ToastUtils.showLong(this, FunSDK.TS("Cloud_Storage_Tip"));
            } else {
                Intent intent;
                // The H5 version check picks which web activity opens; both get the "index"
                // routing extra.
                if (XUtils.isHigherVersionForH5()) {
                    intent = new Intent(this, CloudWebActivity.class);
                } else {
                    intent = new Intent(this, OldCloudWebActivity.class);
                }
                intent.putExtra("routing", "index");
                startActivity(intent);
            }
        } else if (widgetId == R.id.interval_manager) {
            Intent intent = new Intent(this, IntervalManagerActivity.class);
            startActivity(intent);
        } else if (widgetId == R.id.notice_call_reservation) {
            Intent intent = new Intent(this, CallListActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // 主账号查询结果
        if (msg.what == 5072) {
            // Ends the loading dialog started by initData, getConfig's retry or onRestart.
            hideLoadingDialog();
            checkIsMasterAccount();
            // After applying the master-account rules, -604118 shows the Dev_Has_Been_Delete
            // prompt; confirming posts MessageEvent(3) on EventBus and closes this screen.
            if (msg.arg1 == -604118) {
                XMPromptDlg.onShow(this, FunSDK.TS("Dev_Has_Been_Delete"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MessageEvent(3));
                        finish();
                    }
                });
            }
        }
        // Returns 0 for every message, including ones this screen does not handle.
        return 0;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // The sleep steps run only when the launch intent set the flag: stop device play, add the
        // device to the sleep queue, then send the sleep command with a 15000 argument.
        if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
            IdrDefine.exitPlayDevices(GetCurDevId());
            IDRManager.addToSleepQueue(this, GetCurDevId());
            if (mIDRManager.getWakeUpState() == 10000) {
            }

            // 发送指令，让设备进入休眠状态
            IDRSleepModel.sleep(GetCurDevId(), 15000);
        }
        // 清除持有的对象和监听器（务必调用避免内存泄露）
        mIDRManager.clear();
        // Null when getConfig never ran, for example if the wake-up failed.
        if (repository != null) {
            repository.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards stop to the manager so its wake-up handling follows the screen's visibility.
        mIDRManager.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counterpart of onStop, forwarding resume to the manager.
        mIDRManager.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a sub-screen repeats the startup checks; the dialog is hidden by the
        // master-account reply or by mRestartCallBack.
        showLoadingDialog();
        FunSDK.SysIsDevMasterAccountFromServer(GetId(), GetCurDevId(), 0);
        mIDRManager.onRestart(mRestartCallBack);
        initCloudStorage();
    }


    @Subscribe
    public void receiverStorageBttery(BatteryStorageResult batteryStorageResult) {
        // The newest event replaces the value seeded from the "storage" extra, so checkSDCard
        // always sees the latest status.
        this.mBatteryStorageResult = batteryStorageResult;
    }


    private boolean checkSDCard() {
        // Uses the event or extra status when present, otherwise the manager's last status.
        // Returns true only for 1; -2 and 2 show the wait-for-card toast, and any other value,
        // such as 0, shows the no-card toast and returns false.
        int storageStatus;
        if (mBatteryStorageResult != null) {
            storageStatus = mBatteryStorageResult.getStorageStatus();
        } else {
            storageStatus = mIDRManager.getLastStorageStatus();
        }
        //存储卡错误
        switch (storageStatus) {
            case 1:
                return true;
            case -2:
            case 2:
                ToastUtils.showShort(BaseApplication.getInstance(), FunSDK.TS("wait_SD_card_load"));
                return false;
            default:
                ToastUtils.showShort(BaseApplication.getInstance(), getString(R.string.device_settings_none_SDcard));
                return false;
        }
    }
}
