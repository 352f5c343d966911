/*
 * Wakes a sleeping device, then shows its settings menu and sets which rows appear from the
 * device's abilities, the login and the account's rights. initData starts the wake through
 * IDRManager. mCreateCallBack then calls getConfig, which loads SystemFunctionBean through
 * BaseRepository. Its success toggles rows, refreshes the cloud-storage row and asks the server
 * about the master account. Password errors on wake or load open a dialog or make one automatic
 * retry. When launched with the "is_activity_destroy_sleep_dev" flag, the screen shows a battery
 * prompt after loading and puts the device to sleep when destroyed.
 */
package com.sydevia.devset.peephole;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.manager.device.DeviceManager;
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
import com.sydevia.devset.doorlock.notice.DoorLockNoticeActivity;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.devset.idr.PassAndPermActivity;
import com.sydevia.devset.idr.advanced.AdvancedActivity;
import com.sydevia.devset.idr.basicset.BasicSetActivity;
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

public class PeepholeMainSetActivity extends BaseActivity {

    /**
     * Allows one automatic password re-seed and retry in getConfig's failure path. It is cleared
     * on first use and never set back to true in this class.
     */
    private boolean isCanRetry = true;
    private BaseRepository repository;
    private SystemFunctionBean systemFunctionBean;

    // 监听重复发送的请求
    private PwdErrorManager.OnRepeatSendMsgListener onRepeatSendMsgListener = new PwdErrorManager.OnRepeatSendMsgListener() {
        @Override
        public void onSendMsg(int msgId) {
            // The msgId is ignored: every resend reloads the whole system-function config. This
            // listener is used both by the one-time automatic retry and by the retry in
            // ErrorManager's error dialog.
            showLoadingDialog();
            getConfig();
        }
    };

    private IDRManager mIDRManager;
    /**
     * Receives the result of the wake started in initData; passError's retry reuses it, so a
     * retried wake also ends in getConfig.
     */
    private IDRManagerCallBack<Boolean> mCreateCallBack = new IDRManagerCallBack<Boolean>() {

        @Override
        public void onStartWakeUp() {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(Boolean aBoolean) {
            // The dialog is hidden here only for login types 2 and 3; getConfig shows it again and
            // hides it in its own callbacks, so for other login types it stays up until the config
            // arrives.
            if (DataCenter.getInstance().getLoginSType(PeepholeMainSetActivity.this) == 2 || 3 == DataCenter.getInstance().getLoginSType(PeepholeMainSetActivity.this)) {
                hideLoadingDialog();
            }
            getConfig();
        }

        @Override
        public void onError(Message msg, MsgContent content) {
            hideLoadingDialog();
            // Codes -11301 and -11318 open the password dialog with flag 2, and -11302 opens it
            // with flag 1; any other code only shows a wake-failed toast.
            switch (msg.arg1) {
                case -11301:
                case -11318:
                    passError(2, msg);
                    break;
                case -11302:
                    passError(1, msg);
                    break;
                default:
                    ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
                    break;
            }
        }

        @Override
        public void onFail(int errorCode) {
            // No retry here: the screen stays as built, without the capability-driven row changes.
            hideLoadingDialog();
        }
    };
    /**
     * Collects the rows so that one loop can give each of them the same click and right-image
     * listeners.
     */
    private List<ListSelectItem> lsis;
    // 设备基础设置
    private ListSelectItem lsiBasic;
    // 设备设置密码
    private ListSelectItem lsiPassword;
    // 设备快速配置
    private ListSelectItem lsiQuickConfig;
    // 设备高级设置
    private ListSelectItem lsiAdvanced;
    // 设备存储设置
    private ListSelectItem lsiStorage;
    // 设备报警设置
    private ListSelectItem lsiAlarm;
    // 设备通话设置
    private ListSelectItem lsiCall;
    // 设备人体探测
    private ListSelectItem lsiHumanDetection;
    // 设备移动侦测
    private ListSelectItem lsiMotionDetection;
    // 设备声光互动
    private ListSelectItem lsiSensoryInteraction;
    // 设备免打扰设置
    private ListSelectItem lsiNoDisturb;
    // 设备云存储
    private ListSelectItem mListCloudStorage;
    private ListSelectItem mListDLPower;
    // 设备关于
    private ListSelectItem lsiAbout;
    /**
     * Last known storage status, taken from the "storage" extra or from an EventBus event;
     * checkSDCard prefers it over the manager's cached status.
     */
    private BatteryStorageResult mBatteryStorageResult;

    // 间隔管理
    private ListSelectItem lsiIntervalManager;

    // 预约来电
    private ListSelectItem lsiCallReservation;

    private JLinkPushManager mXMPushManager;

    /**
     * needRefresh is stored under "is_activity_destroy_sleep_dev"; that flag later decides the
     * battery prompt after loading and the sleep in onDestroy.
     */
    public static void actionStart(Context context, int storage, boolean needRefresh) {
        Intent intent = new Intent(context, PeepholeMainSetActivity.class);
        intent.putExtra("storage", storage);
        intent.putExtra("is_activity_destroy_sleep_dev", needRefresh);
        context.startActivity(intent);
    }

    public void MyOnCreate(Bundle savedInstanceState) {
        // The layout and initView must run before initData, because initData changes the
        // visibility of rows that initView looks up.
        setContentView(R.layout.peephole_set_main_act);
        initView();
        initData();
    }

    private void initView() {
        ((XTitleBar) findViewById(R.id.dev_set_title))
                .setLeftClick(new XTitleBar.OnLeftClickListener() {

                    @Override
                    public void onLeftclick() {
                        finish();
                    }
                });

        lsis = new ArrayList<ListSelectItem>();
        lsis.add(lsiBasic = findViewById(R.id.basic_set));
        lsis.add(lsiPassword = findViewById(R.id.pwd_set));
        lsis.add(lsiQuickConfig = findViewById(R.id.quick_config));
        lsis.add(lsiAdvanced = findViewById(R.id.advanced_set));
        lsis.add(lsiStorage = findViewById(R.id.storage_set));
        lsis.add(lsiAlarm = findViewById(R.id.alarm_set));
        lsis.add(lsiCall = findViewById(R.id.call_set));
        lsis.add(lsiHumanDetection = findViewById(R.id.human_detection_set));
        lsis.add(lsiMotionDetection = findViewById(R.id.motion_detection_set));
        lsis.add(lsiSensoryInteraction = findViewById(R.id.sensory_interaction_set));
        lsis.add(lsiNoDisturb = findViewById(R.id.no_disturb));
        lsis.add(lsiAbout = findViewById(R.id.about_set));
        lsis.add(mListCloudStorage = findViewById(R.id.storage_cloud));
        lsis.add(lsiIntervalManager = findViewById(R.id.interval_manager));
        lsis.add(lsiCallReservation = findViewById(R.id.notice_call_reservation));

        for (int i = 0; i < lsis.size(); i++) {
            lsis.get(i).setOnClickListener(this);
            lsis.get(i).setOnRightClick(onRightImageClickListener);
        }

        // The alarm-notice row appears only for account logins; checkIsMasterAccount can later
        // disable it.
        if (DataCenter.getInstance().isLoginByAccount(this)) {
            lsiAlarm.setVisibility(View.VISIBLE);
        } else {
            lsiAlarm.setVisibility(View.GONE);
        }

        if (DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId())) {
            lsiPassword.setVisibility(View.VISIBLE);
        } else {
            lsiPassword.setVisibility(View.GONE);
        }
        // devInfo is passed on even when it is null; the quick-config row is shown only for
        // devices that LocalDataManager classifies as new door-lock-home devices.
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        if (LocalDataManager.getInstance().isNewDoorLockHomeDev(devInfo)) {
            lsiQuickConfig.setVisibility(View.VISIBLE);
        } else {
            lsiQuickConfig.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The wake-up dialog stays until mCreateCallBack or getConfig hides it.
        showLoadingDialogWithContent(FunSDK.TS("Waking_up"));
        mXMPushManager = new JLinkPushManager();
        mIDRManager = new IDRManager(this, GetCurDevId());
        // The wake runs asynchronously; the config load waits for its success callback rather than
        // starting here.
        mIDRManager.onCreate(mCreateCallBack);
        // Integer.MIN_VALUE marks a missing extra, so only an explicit storage value creates
        // mBatteryStorageResult.
        int storage = getIntent().getIntExtra("storage", Integer.MIN_VALUE);
        if (storage != Integer.MIN_VALUE) {
            mBatteryStorageResult = new BatteryStorageResult(storage);
        }
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        if (devInfo != null) {
            // The advanced row is hidden for traditional door locks, keyed by parentPid, and
            // nothing in this class shows it again.
            if (LocalDataManager.getInstance().isTraditionalDoorLock(devInfo.parentPid)) {
                lsiAdvanced.setVisibility(View.GONE);
            }
            // Once an admin token exists, the password row is always hidden; otherwise it follows
            // the password permission, as in initView.
            if (TextUtils.isEmpty(devInfo.getAdminToken())) {
                lsiPassword.setVisibility(DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId()) ? View.VISIBLE : View.GONE);
            }else{
                lsiPassword.setVisibility(View.GONE);
            }
        }
    }

    public void OnClicked(int id) {
        if (id == R.id.basic_set) {
            startActivity(new Intent(this, BasicSetActivity.class));
        } else if (id == R.id.pwd_set) {
            startActivity(new Intent(this, PassAndPermActivity.class));
        } else if (id == R.id.quick_config) {
            // Quick config opens through an ARouter path instead of an explicit activity Intent.
            ARouter.getInstance()
                    .build("/door_quick/config/index")
                    .navigation();
        } else if (id == R.id.storage_set) {
            startActivity(new Intent(this, DevStorageSettingActivity.class));
        } else if (id == R.id.advanced_set) {
            startActivity(new Intent(this, AdvancedActivity.class));
        } else if (id == R.id.alarm_set) {
            startActivity(new Intent(this, DoorLockNoticeActivity.class));
        } else if (id == R.id.call_set) {

        } else if (id == R.id.human_detection_set) {
            startActivity(new Intent(this, HumanDetectionActivity.class));
        } else if (id == R.id.motion_detection_set) {

        } else if (id == R.id.sensory_interaction_set) {

        } else if (id == R.id.no_disturb) {
            startActivity(new Intent(this, NoDisturbActivity.class));
        } else if (id == R.id.about_set) {
            startActivity(new Intent(this, DevAboutSettingActivity.class));
        } else if (id == R.id.storage_cloud) {
            // 云存储
            if (CheckNetWork.NetWorkUseful(this) == 0) {
                ToastUtils.showLong(this, FunSDK.TS("network_disabled"));
                return;
            }
            // Both abilities are read synchronously with a default of false. A non-master account
            // on a device that supports picture or video cloud storage gets a tip instead of the
            // page. Master accounts, and devices that support neither, open the page.
            boolean isSupCloud = SysAbilityManager.getInstance().isSupport(this, GetCurDevId(), "xmc.css.pic.support", false, null);
            boolean isSupCloud1 = SysAbilityManager.getInstance().isSupport(this, GetCurDevId(), "xmc.css.vid.support", false, null);
            if (!ContactsRepository.isMasterAccount(this, GetCurDevId()) && (isSupCloud || isSupCloud1)) {
                ToastUtils.showLong(this, FunSDK.TS("Cloud_Storage_Tip"));
            } else {
                Intent cloud;
                // Picks the newer or the older web activity by H5 version; both get the "index"
                // routing extra.
                if (XUtils.isHigherVersionForH5()) {
                    cloud = new Intent(this, CloudWebActivity.class);
                } else {
                    cloud = new Intent(this, OldCloudWebActivity.class);
                }
                cloud.putExtra("routing", "index");
                startActivity(cloud);
            }
        } else if (id == R.id.interval_manager) {
            startActivity(new Intent(this, IntervalManagerActivity.class));
        } else if (id == R.id.notice_call_reservation) {
            startActivity(new Intent(this, CallListActivity.class));
        }
    }

    private void getConfig() {
        // The repository is created on first use and reused by retries; onDestroy releases it only
        // if it was created.
        if (repository == null) {
            repository = new BaseRepository();
        }
        showLoadingDialog();
        repository.getSystemFunction(GetCurDevId(), new IDRCallback<SystemFunctionBean>() {
            @Override
            public void onFailed(Message msg, MsgContent content, String errorMsg) {
                hideLoadingDialog();
                // With an SDK message and content, the error codes are inspected; without them,
                // only a non-empty errorMsg is shown as a toast.
                if (msg != null && content != null) {
                    if ((msg.arg1 == -11301 || msg.arg1 == -11318
                            || msg.arg1 == -11302)
                            && isCanRetry) {
                        // devInfo is read without a null check. A stored password of exactly 8
                        // characters is sent as "MD5_" plus that text; for example, "abcdefgh"
                        // becomes "MD5_abcdefgh". Other lengths are sent unchanged.
                        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
                        String pwd = devInfo.getDevPassWord();
                        if (devInfo.getDevPassWord().length() == 8) {
                            pwd = "MD5_" + devInfo.getDevPassWord();
                        }
                        DeviceManager.getInstance().setLocalDevPwd(devInfo.getDeviceNo(), devInfo.getDevUserName(), pwd);
                        // Cleared before the resend, so a second failure with the same codes falls
                        // through to ErrorManager instead of looping.
                        isCanRetry = false;
                        onRepeatSendMsgListener.onSendMsg(msg.what);
                    }
                    // This also runs after the automatic retry above. Passing the listener lets
                    // the error dialog start another getConfig.
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, content.str, true, onRepeatSendMsgListener);
                } else {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShort(PeepholeMainSetActivity.this, errorMsg);
                    }
                }
            }

            @Override
            public void onSuccess(SystemFunctionBean bean) {
                hideLoadingDialog();
                // The stored bean may be null; the rows then keep their current visibility, but
                // the cloud check and the master query still run.
                systemFunctionBean = bean;
                if (bean != null) {
                    // Each of these four rows follows one OtherFunction flag: no-disturb, PIR
                    // alarm, interval wake-up and reserve wake-up.
                    lsiNoDisturb.setVisibility(bean.OtherFunction.SupportNoDisturbing ? View.VISIBLE : View.GONE);
                    lsiHumanDetection.setVisibility(bean.OtherFunction.SupportPirAlarm ? View.VISIBLE : View.GONE);
                    lsiIntervalManager.setVisibility(bean.OtherFunction.SupportIntervalWakeUp ? View.VISIBLE : View.GONE);
                    lsiCallReservation.setVisibility(bean.OtherFunction.SupportReserveWakeUp ? View.VISIBLE : View.GONE);
                }
                initCloudStorage();
                // The battery prompt is shown only when the screen was launched with the flag,
                // using the manager's serial number.
                if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
                    mIDRManager.receiveBatteryInfo(new LowPowerPrompt(PeepholeMainSetActivity.this, mIDRManager.getSN()));
                }
                // Asks the server whether the current account is the master of this device, tagged
                // with this activity's GetId.
                FunSDK.SysIsDevMasterAccountFromServer(GetId(), GetCurDevId(), 0);
            }
        });
    }

    private void initCloudStorage() {
        // Only the "xmc.service" abilities are requested. isCache is ignored, so cached and fresh
        // results are handled the same way.
        SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), true, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> map, boolean isCache) {
                if (map == null) return;
                boolean isSupport = false;
                // A missing key leaves isSupport false and hides the row. The row is shown only
                // with both service support and the permission to view cloud web pages, and
                // ll_cloud is set visible only in that case.
                if (map.containsKey("xmc.service.support")) {
                    isSupport = (Boolean) map.get("xmc.service.support");
                }
                if (isSupport && DataCenter.getInstance().hasPermissionViewCloudWeb(GetCurDevId())) {
                    mListCloudStorage.setVisibility(View.VISIBLE);
                    SetViewVisibility(R.id.ll_cloud, View.VISIBLE);
                } else {
                    mListCloudStorage.setVisibility(View.GONE);
                }
            }
        }, new String[]{"xmc.service"});
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent info) {
        // Only message 5072 is handled: it hides the loading dialog and applies the master-account
        // state to the alarm row. Every message returns 0.
        switch (msg.what) {
            case 5072:
                hideLoadingDialog();
                checkIsMasterAccount();
                if(msg.arg1 == -604118){
                    //拉取主账号信息报错这个错误码，说明设备已经被删除
                    XMPromptDlg.onShow(PeepholeMainSetActivity.this, FunSDK.TS("Dev_Has_Been_Delete"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts MessageEvent(3) before finishing so that EventBus subscribers
                            // can react to the deleted device.
                            EventBus.getDefault().post(new MessageEvent(3));
                            finish();
                        }
                    });
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Tapping a row's right image replays the row's own click, so OnClicked handles both the same
     * way.
     */
    private OnRightImageClickListener onRightImageClickListener = new ListSelectItem.OnRightImageClickListener() {
        @Override
        public void onClick(ListSelectItem item, View v) {
            item.performClick();
        }
    };

    /**
     * Flag 2 shows the device-password text and flag 1 shows a different title. The dialog is
     * attached to the current foreground activity, not necessarily this one.
     */
    private void passError(int flag, Message msg) {
        String text = "";
        if (flag == 2) {
            text = FunSDK.TS("input_device_psd");
        } else if (flag == 1) {
            text = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }
        XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                DataCenter.getInstance().getDBDeviceInfo(GetCurDevId()), msg.what, text, flag,
                true, new PwdErrorManager.OnRepeatSendMsgListener() {
                    @Override
                    public void onSendMsg(int msgId) {
                        // The resend restarts the wake with mCreateCallBack, and the "Searching"
                        // dialog appears only if onCreate returns true.
                        if (mIDRManager.onCreate(mCreateCallBack)) {
                            showLoadingDialogWithContent(FunSDK.TS("Searching"));
                        }
                    }
                }, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only screens launched with the flag stop playback, queue the device for sleep and call
        // sleep with 15 * 1000, that is 15000.
        if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
            IdrDefine.exitPlayDevices(GetCurDevId());
            IDRManager.addToSleepQueue(this, GetCurDevId());
            if (mIDRManager.getWakeUpState() == 10000) {
            }
            IDRSleepModel.sleep(GetCurDevId(), 15 * 1000);
        }
        // The manager is cleared in every case; the repository exists only if getConfig ever ran.
        mIDRManager.clear();
        if (repository != null) {
            repository.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen, the master state, the wake and the cloud row are refreshed,
        // but the capability rows are not reloaded.
        showLoadingDialog();
        FunSDK.SysIsDevMasterAccountFromServer(GetId(), GetCurDevId(), 0);
        mIDRManager.onRestart(mRestartCallBack);
        initCloudStorage();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle events are forwarded so the manager can track the wake state.
        mIDRManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIDRManager.onStop();
    }

    /**
     * Like mCreateCallBack, but a successful rewake does not reload the config; it only re-sends
     * the battery prompt when the flag is set.
     */
    private IDRManagerCallBack<Boolean> mRestartCallBack = new IDRManagerCallBack<Boolean>() {

        @Override
        public void onStartWakeUp() {
        }

        @Override
        public void onSuccess(Boolean aBoolean) {
            hideLoadingDialog();
            if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
                mIDRManager.reReceiveBatteryInfo(new LowPowerPrompt(PeepholeMainSetActivity.this, mIDRManager.getSN()));
            }
        }

        @Override
        public void onError(Message msg, MsgContent content) {
            hideLoadingDialog();
            switch (msg.arg1) {
                case -11301:
                case -11318:
                    passError(2, msg);
                    break;
                case -11302:
                    passError(1, msg);
                    break;
                default:
                    ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
                    break;
            }
        }

        @Override
        public void onFail(int type) {
            hideLoadingDialog();
            // 设备休眠无法唤醒时回到首页
            if (type == 3) {
                ToastUtils.showLong(PeepholeMainSetActivity.this, FunSDK.TS("DEV_SLEEP_AND_CAN_NOT_WAKE_UP"));
                ActivityUtils.finishOtherActivities((Class) ReflectUtils.reflect("com.jf.jlinkiot" +
                        ".mvp.view.base" +
                        ".HomeActivity").get());
                finish();
            }
        }
    };

    @Subscribe
    public void receiverStorageBttery(BatteryStorageResult batteryStorageResult) {
        // A later event replaces any value that came from the "storage" extra.
        mBatteryStorageResult = batteryStorageResult;
    }

    /**
     * Status 1 returns true; -2 and 2 show a wait-for-card toast and return false. Any other
     * value, including Integer.MIN_VALUE if the manager reports it, shows the no-card toast. For
     * example, status 2 gives false with "wait_SD_card_load".
     */
    private boolean checkSDCard() {
        int status = Integer.MIN_VALUE;
        if (mBatteryStorageResult != null) {
            status = mBatteryStorageResult.getStorageStatus();
        } else {
            status = mIDRManager.getLastStorageStatus();
        }
        switch (status) {
            case 1:
                return true;
            case -2:
            case 2:
                ToastUtils.showShort(BaseApplication.getInstance(), FunSDK.TS("wait_SD_card_load"));
                return false;
            default:
                ToastUtils.showShort(BaseApplication.getInstance(),
                        getString(R.string.device_settings_none_SDcard));
                return false;
        }
    }

    private void checkIsMasterAccount() {
        // The alarm row is enabled only for the master account. The icon is set in a posted
        // Runnable, so it is applied later on the UI thread.
        final boolean isMaster = ContactsRepository.isMasterAccount(this, GetCurDevId());
        lsiAlarm.setEnabled(isMaster);
        lsiAlarm.post(new Runnable() {
            @Override
            public void run() {
                lsiAlarm.getImageLeft().setBackgroundResource(isMaster ? R.drawable.devset_alarm : R.drawable.devset_alarm_off);
            }
        });
        if (!isMaster) {
            //非主账号则取消报警推送关联
            if (JLinkPushManager.isPushLinkNeedOpen(this, GetCurDevId(), true)) {
                JLinkPushManager.setPushLinkNeedOpen(this, GetCurDevId(), false);
                mXMPushManager.unLinkAlarm(GetCurDevId(), 0);
            }
        }
    }

}
