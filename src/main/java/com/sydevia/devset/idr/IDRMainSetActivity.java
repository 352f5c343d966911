/*
 * Settings screen for a battery-powered device that must be woken before it can be configured. On
 * create it builds the list of setting rows and starts a wake through IDRManager. On success it
 * fetches the device's system-function config to show or hide rows, checks cloud-storage ability,
 * and asks the server whether the account is the master one; that answer comes back in
 * OnFunSDKResult as message 5072. Row clicks are routed in OnClicked to sub-screens, and lifecycle
 * calls are forwarded to IDRManager. When the "is_activity_destroy_sleep_dev" extra is true,
 * battery info is received after waking and the device is put to sleep in onDestroy.
 */
package com.sydevia.devset.idr;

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
import com.ui.controls.XTitleBar;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.model.LowPowerPrompt;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.data.MessageEvent;
import com.sydevia.devset.DevAboutSettingActivity;
import com.sydevia.devset.DevIntelligentAlertActivity;
import com.sydevia.devset.DevStorageSettingActivity;
import com.sydevia.devset.idr.advanced.AdvancedActivity;
import com.sydevia.devset.idr.basicset.BasicSetActivity;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.devset.idr.humandetection.HumanDetectionActivity;
import com.sydevia.devset.idr.intervalmanager.IntervalManagerActivity;
import com.sydevia.devset.idr.keymanager.KeyManagerActivity;
import com.sydevia.devset.idr.nodisturb.NoDisturbActivity;
import com.sydevia.devset.idr.notice.NoticeActivity;
import com.sydevia.devset.idr.reservation.CallListActivity;
import com.sydevia.devset.idr.workmode.WorkModeActivity;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.utils.CheckNetWork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IDRMainSetActivity extends BaseActivity {

    /**
     * Setting rows, looked up in initView; getConfig, initData and initView later toggle their
     * visibility.
     */
    private ListSelectItem lsiBasic, lsiPassword, lsiAdvanced, lsiStorage, lsiAlarm, lsiCall, lsiHumanDetection, lsiMotionDetection,
            lsiSensoryInteraction, lsiNoDisturb, lsiAbout, lsiIntervalManager, lsiCallReservation, lsiKeyManager, lsiWorkMode, lsiIntelligentAlert;
    /**
     * Holds every row so initView can attach the same click and right-image listeners in one loop.
     */
    private List<ListSelectItem> lsis;
    /**
     * A tap on a row's right image is turned into a click on the whole row, so it reaches
     * OnClicked just like a tap on the row itself.
     */
    private ListSelectItem.OnRightImageClickListener onRightImageClickListener = new ListSelectItem.OnRightImageClickListener() {

        @Override
        public void onClick(ListSelectItem listSelectItem, View view) {
            listSelectItem.performClick();
        }
    };
    private ListSelectItem mListCloudStorage;
    private JLinkPushManager mXMPushManager;
    /**
     * Null unless the launch intent carried a "storage" extra or receiverStorageBttery has been
     * called; checkSDCard falls back to IDRManager's last status while it is null.
     */
    private BatteryStorageResult mBatteryStorageResult;
    private IDRManager mIDRManager;
    /**
     * Created lazily in getConfig, so onDestroy releases it only when it exists.
     */
    private BaseRepository repository;
    /**
     * Last config delivered by getConfig; it may be null when the repository returns none.
     */
    private SystemFunctionBean systemFunctionBean;

    /**
     * initData reads "storage" with Integer.MIN_VALUE as its default, so callers should not pass
     * that value as a real status. The boolean controls the battery prompt after waking and the
     * sleep request in onDestroy.
     */
    public static void actionStart(Context context, int storageStatus, boolean isActivityDestroySleepDev) {
        Intent intent = new Intent(context, IDRMainSetActivity.class);
        intent.putExtra("storage", storageStatus);
        intent.putExtra("is_activity_destroy_sleep_dev", isActivityDestroySleepDev);
        context.startActivity(intent);
    }

    /**
     * Runs on each master-account reply (message 5072). Only a master account can open the alarm
     * row. The icon change is posted to the row's message queue rather than applied directly.
     */
    private void checkIsMasterAccount() {
        boolean flag = ContactsRepository.isMasterAccount(this, GetCurDevId());
        lsiAlarm.setEnabled(flag);
        lsiAlarm.post(new Runnable() {
            @Override
            public void run() {
                lsiAlarm.getImageLeft().setBackgroundResource(flag ? R.drawable.devset_alarm : R.drawable.devset_alarm_off);
            }
        });
        //非主账号时，关闭警报推送的联动
        if (!flag && JLinkPushManager.isPushLinkNeedOpen(this, GetCurDevId(), true)) {
            // The link flag is cleared before alarm push is unlinked, so later checks no longer
            // see the link as wanted.
            JLinkPushManager.setPushLinkNeedOpen(this, GetCurDevId(), false);
            mXMPushManager.unLinkAlarm(GetCurDevId(), 0);
        }
    }

    /**
     * Returns true only for status 1. Status -2 or 2 shows a wait-for-card toast, and any other
     * value shows the no-card toast. For example, a status of 2 gives the wait toast and false,
     * and 0 gives the no-card toast and false.
     */
    private boolean checkSDCard() {
        int storageStatus = 0;
        if (mBatteryStorageResult != null) {
            storageStatus = mBatteryStorageResult.getStorageStatus();
        } else {
            storageStatus = mIDRManager.getLastStorageStatus();
        }
        if (storageStatus == 1) {
            return true;
        }

        if (storageStatus == -2 || storageStatus == 2) {
            ToastUtils.showShort(BaseApplication.getInstance(), FunSDK.TS("wait_SD_card_load"));
            return false;
        }
        ToastUtils.showShort(BaseApplication.getInstance(), getString(R.string.device_settings_none_SDcard));
        return false;
    }

    /**
     * Called after a successful wake and again from the error dialog's retry. It does not hide the
     * loading dialog on success; that happens when the master-account reply arrives.
     */
    private void getConfig() {
        if (repository == null) {
            repository = new BaseRepository();
        }
        repository.getSystemFunction(GetCurDevId(), new IDRCallback<SystemFunctionBean>() {


            @Override
            public void onSuccess(SystemFunctionBean systemFunctionBean) {
                IDRMainSetActivity.this.systemFunctionBean = systemFunctionBean;
                // With a null config, every row keeps the visibility the layout and initView gave
                // it, but the cloud check and master query below still run.
                if (systemFunctionBean != null) {
                    lsiNoDisturb.setVisibility(systemFunctionBean.OtherFunction.SupportNoDisturbing ? View.VISIBLE : View.GONE);
                    lsiHumanDetection.setVisibility(systemFunctionBean.OtherFunction.SupportPirAlarm ? View.VISIBLE : View.GONE);
                    lsiIntervalManager.setVisibility(systemFunctionBean.OtherFunction.SupportIntervalWakeUp ? View.VISIBLE : View.GONE);
                    lsiCallReservation.setVisibility(systemFunctionBean.OtherFunction.SupportReserveWakeUp ? View.VISIBLE : View.GONE);
                    lsiKeyManager.setVisibility(systemFunctionBean.OtherFunction.SupportKeySwitchManager ? View.VISIBLE : View.GONE);
                    lsiWorkMode.setVisibility(systemFunctionBean.OtherFunction.SupportLPWorkModeSwitch ? View.VISIBLE : View.GONE);
                    lsiIntelligentAlert.setVisibility(systemFunctionBean.AlarmFunction.IntellAlertAlarm ? View.VISIBLE : View.GONE);
                }

                initCloudStorage();
                // The battery prompt is only set up when this screen was opened as one that should
                // put the device to sleep.
                if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
                    mIDRManager.receiveBatteryInfo(new LowPowerPrompt(IDRMainSetActivity.this, mIDRManager.getSN()));
                }
                // The reply to this query arrives in OnFunSDKResult as message 5072.
                FunSDK.SysIsDevMasterAccountFromServer(GetId(), GetCurDevId(), 0);
            }

            @Override
            public void onFailed(Message msg, MsgContent msgContent, String errStr) {
                hideLoadingDialog();
                if (msg != null && msgContent != null) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true, onRepeatSendMsgListener);
                } else {
                    if (!TextUtils.isEmpty(errStr)) {
                        ToastUtils.showLong(IDRMainSetActivity.this, errStr);
                    }
                }
            }
        });
    }

    /**
     * Asks for the "xmc.service" abilities. The cloud row is shown only when "xmc.service.support"
     * is true and the user may view the cloud web pages. A missing key counts as false and hides
     * the row. A null map returns early, leaving visibility unchanged.
     */
    private void initCloudStorage() {
        SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), true, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> sysCaps, boolean isUseCache) {
                if (sysCaps == null) {
                    return;
                }

                boolean xmcService = false;
                if (sysCaps.containsKey("xmc.service.support")) {
                    // The map value is cast and unboxed to a boolean.
                    xmcService = (boolean) sysCaps.get("xmc.service.support");
                }
                if (xmcService && DataCenter.getInstance().hasPermissionViewCloudWeb(GetCurDevId())) {
                    mListCloudStorage.setVisibility(View.VISIBLE);
                    SetViewVisibility(R.id.ll_cloud, View.VISIBLE);
                } else {
                    mListCloudStorage.setVisibility(View.GONE);
                }
            }
        }, "xmc.service");
    }

    /**
     * Starts the wake with the "Waking_up" dialog shown; mCreateCallBack continues the flow. This
     * relies on initView having already set the row fields.
     */
    private void initData() {
        showLoadingDialogWithContent(FunSDK.TS("Waking_up"));
        mXMPushManager = new JLinkPushManager();
        mIDRManager = new IDRManager(this, GetCurDevId());
        mIDRManager.onCreate(mCreateCallBack);
        // Integer.MIN_VALUE marks a missing extra, which leaves mBatteryStorageResult null.
        int storageStatus = getIntent().getIntExtra("storage", Integer.MIN_VALUE);
        if (storageStatus != Integer.MIN_VALUE) {
            mBatteryStorageResult = new BatteryStorageResult(storageStatus);
        }
        GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        // When local device info exists, this overrides the password-row visibility set in
        // initView. The row is shown only when there is no admin token and the user may change
        // passwords. The advanced row is hidden for a traditional door lock, judged by parentPid.
        if (groupDeviceListResp != null) {
            if (LocalDataManager.getInstance().isTraditionalDoorLock(groupDeviceListResp.parentPid)) {
                lsiAdvanced.setVisibility(View.GONE);
            }
            // 门锁带有管理员令牌时，隐藏密码管理
            if (TextUtils.isEmpty(groupDeviceListResp.getAdminToken())
                    && DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId()))
                lsiPassword.setVisibility(View.VISIBLE);
            else lsiPassword.setVisibility(View.GONE);
        }

    }

    /**
     * Binds every row, attaches listeners, and sets the first visibility of the alarm and password
     * rows; initData and the config callback may change these later.
     */
    private void initView() {
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(new XTitleBar.OnLeftClickListener() {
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
        //间隔管理
        lsiIntervalManager = (ListSelectItem) findViewById(R.id.interval_manager);
        lsis.add(lsiIntervalManager);
        //呼叫预约
        lsiCallReservation = (ListSelectItem) findViewById(R.id.notice_call_reservation);
        lsis.add(lsiCallReservation);
        //钥匙管理
        lsiKeyManager = (ListSelectItem) findViewById(R.id.key_mananger);
        lsis.add(lsiKeyManager);
        //工作模式
        lsiWorkMode = (ListSelectItem) findViewById(R.id.work_mode);
        lsis.add(lsiWorkMode);
        //智能告警
        lsiIntelligentAlert = (ListSelectItem) findViewById(R.id.intelligent_alert);
        lsis.add(lsiIntelligentAlert);
        for (int i = 0; i < lsis.size(); i++) {
            lsis.get(i).setOnClickListener(this);
            lsis.get(i).setOnRightClick(onRightImageClickListener);
        }
        // Alarm notices are only offered when the user is logged in by account.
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
    }

    /**
     * sType 2 titles the dialog "input_device_psd", sType 1 titles it "TR_Dlg_User_Exit_Title",
     * and any other value leaves the title empty. Confirming the dialog re-runs the wake with
     * mCreateCallBack, even when the error came from the restart flow. "Searching" is shown only
     * when onCreate returns true.
     */
    private void passError(int sType, Message msg) {
        String title = "";
        if (sType == 2) {
            title = FunSDK.TS("input_device_psd");
        } else if (sType == 1) {
            title = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }
        XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                DataCenter.getInstance().getDBDeviceInfo(GetCurDevId()), msg.what, title, sType,
                true, i -> {
                    boolean flag = mIDRManager.onCreate(mCreateCallBack);
                    if (flag) {
                        showLoadingDialogWithContent(FunSDK.TS("Searching"));
                    }
                }, true);
    }

    /**
     * initView must come before initData because initData uses the row fields.
     */
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.idrset_main_act);
        initView();
        initData();
    }

    @Override
    public void OnClicked(int id) {
        // When addClick reports more than one click for this id, the tap is dropped, so rapid taps
        // open only one screen.
        if (MoreClickManager.getInstance().addClick(this, id) > 1)
            return;
        if (id == R.id.basic_set) {
            Intent intent = new Intent(this, BasicSetActivity.class);
            startActivity(intent);
        } else if (id == R.id.pwd_set) {
            Intent intent = new Intent(this, PassAndPermActivity.class);
            startActivity(intent);
        } else if (id == R.id.storage_set) {
            startActivity(new Intent(this, DevStorageSettingActivity.class));
        } else if (id == R.id.advanced_set) {
            startActivity(new Intent(this, AdvancedActivity.class));
        } else if (id == R.id.alarm_set) {
            startActivity(new Intent(this, NoticeActivity.class));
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
            // A result of 0 from the network check stops here with a toast.
            if (CheckNetWork.NetWorkUseful(this) == 0) {
                ToastUtils.showLong(this, FunSDK.TS("network_disabled"));
                return;
            }
            // Reads the picture and video cloud-storage ability flags for this device.
            boolean pic = SysAbilityManager.getInstance().isSupport(this, GetCurDevId(), "xmc.css.pic.support", false, null);
            boolean alarm = SysAbilityManager.getInstance().isSupport(this, GetCurDevId(), "xmc.css.vid.support", false, null);

            // A non-master account whose device supports either kind of cloud storage only gets a
            // tip. For example, pic true and alarm false on a shared account shows
            // "Cloud_Storage_Tip". Master accounts, or devices with neither flag, open the web
            // page.
            if (!ContactsRepository.isMasterAccount(this, GetCurDevId()) && (pic || alarm)) {
                ToastUtils.showLong(this, FunSDK.TS("Cloud_Storage_Tip"));
            } else {
                Intent intent;
                // XUtils picks which web activity to open; both receive the "index" route.
                if (XUtils.isHigherVersionForH5()) {
                    intent = new Intent(this, CloudWebActivity.class);
                } else {
                    intent = new Intent(this, OldCloudWebActivity.class);
                }
                intent.putExtra("routing", "index");
                startActivity(intent);
            }
        } else if (id == R.id.interval_manager) {
            startActivity(new Intent(this, IntervalManagerActivity.class));
        } else if (id == R.id.notice_call_reservation) {
            startActivity(new Intent(this, CallListActivity.class));
        } else if (id == R.id.key_mananger) {
            startActivity(new Intent(this, KeyManagerActivity.class));
        } else if (id == R.id.work_mode) {
            startActivity(new Intent(this, WorkModeActivity.class));
        } else if (id == R.id.intelligent_alert) {
            startActivity(new Intent(this, DevIntelligentAlertActivity.class));
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5072: {
                hideLoadingDialog();
                checkIsMasterAccount();
                if (msg.arg1 == -604118) {
                    XMPromptDlg.onShow(this, FunSDK.TS("Dev_Has_Been_Delete"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new MessageEvent(3));
                            finish();
                        }
                    });
                }
                break;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
            IdrDefine.exitPlayDevices(GetCurDevId());
            IDRManager.addToSleepQueue(this, GetCurDevId());
            if (mIDRManager.getWakeUpState() == 10000) {
            }
            IDRSleepModel.sleep(GetCurDevId(), 15 * 1000);
        }
        mIDRManager.clear();
        if (repository != null) {
            repository.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showLoadingDialog();
        FunSDK.SysIsDevMasterAccountFromServer(GetId(), GetCurDevId(), 0);
        mIDRManager.onRestart(mRestartCallBack);
        initCloudStorage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle events are passed on to IDRManager so it can track whether the screen is
        // visible.
        mIDRManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIDRManager.onStop();
    }

    @Subscribe
    public void receiverStorageBttery(BatteryStorageResult result) {
        this.mBatteryStorageResult = result;
    }

    /**
     * Retry hook for ErrorManager, used when getConfig fails; it shows the loading dialog and
     * requests the config again.
     */
    private PwdErrorManager.OnRepeatSendMsgListener onRepeatSendMsgListener = new PwdErrorManager.OnRepeatSendMsgListener() {
        @Override
        public void onSendMsg(int i) {
            showLoadingDialog();
            getConfig();
        }
    };
    /**
     * Handles the first wake. On success it hides the dialog right away only for login types 2 or
     * 3. For other types the dialog stays up until the 5072 reply, and getConfig runs in every
     * case. Error codes -11301 and -11318 lead to the password dialog, -11302 to the user dialog,
     * and any other code to a wake-failure toast.
     */
    private IDRManagerCallBack<Boolean> mCreateCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onSuccess(Boolean param) {
            if (DataCenter.getInstance().getLoginSType(IDRMainSetActivity.this) == 2
                    || 3 == DataCenter.getInstance().getLoginSType(IDRMainSetActivity.this)) {
                hideLoadingDialog();
            }
            getConfig();
        }

        @Override
        public void onStartWakeUp() {
        }

        @Override
        public void onError(Message msg, MsgContent msgContent) {
            hideLoadingDialog();
            if (msg.arg1 == -11301
                    || msg.arg1 == -11318) {
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
            }
        }

        @Override
        public void onFail(int type) {
            hideLoadingDialog();
        }
    };
    /**
     * Handles the wake after onRestart. On success it hides the dialog and, for sleep-on-exit
     * screens, prompts for battery info again. Error handling matches mCreateCallBack.
     */
    private IDRManagerCallBack<Boolean> mRestartCallBack = new IDRManagerCallBack<Boolean>() {

        @Override
        public void onSuccess(Boolean param) {
            hideLoadingDialog();
            if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false)) {
                mIDRManager.reReceiveBatteryInfo(new LowPowerPrompt(IDRMainSetActivity.this, mIDRManager.getSN()));
            }
        }

        @Override
        public void onStartWakeUp() {
        }

        @Override
        public void onError(Message msg, MsgContent msgContent) {
            hideLoadingDialog();
            if (msg.arg1 == -11301
                    || msg.arg1 == -11318) {
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
            }
        }

        @Override
        public void onFail(int type) {
            hideLoadingDialog();
            // 3: the device sleeps and cannot be woken up
            if (type == 3) {
                ToastUtils.showLong(IDRMainSetActivity.this, FunSDK.TS("DEV_SLEEP_AND_CAN_NOT_WAKE_UP"));
                // All activities except the one named by reflection are finished, and then this
                // screen is finished as well.
                ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                IDRMainSetActivity.this.finish();
            }
        }
    };
}
