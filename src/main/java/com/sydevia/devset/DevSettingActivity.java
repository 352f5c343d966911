/*
 * Builds and drives the settings menu for the current device, showing, hiding, enabling or
 * relabelling each entry and opening the matching screen when an entry is tapped. On create,
 * initView sets first visibility from local device info and permissions, initData sends the
 * SystemInfo and SystemFunction config requests and reads the saved push switch, and
 * initCapability asks SysAbilityManager about cloud and kitchen services. The SDK replies come
 * back through OnFunSDKResult, which parses them into beans and reveals feature entries. Door-lock
 * state comes from DoorLockRepository and from DoorlockUpdate events, both of which swap the
 * password entry for the passwords-and-permissions entry. The push toggle is stored per device
 * under "DEVICE_PUSH_" plus the device id.
 */
package com.sydevia.devset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DevFirmwareInfoBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.utils.XUtils;
import com.xm.csee.R;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.data.eventbusbean.DoorlockUpdate;
import com.sydevia.devset.alarm.view.DevAlarmPushSetActivity;
import com.sydevia.devset.bluebutton.AddBlueAlarmButtonActivity;
import com.sydevia.devset.cameralink.CameraLinkSetActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.doorlock.scenemode.SceneActivity;
import com.sydevia.devset.ext.aliele.view.SunshineKitchenSetActivity;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.devset.idr.PassAndPermActivity;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.devset.onekeyshading.view.OneKeyShadingActivity;
import com.sydevia.devset.smartdevice.view.SmartDeviceAlarmActivity;
import com.sydevia.devset.timingsleep.view.TimingSleepActivity;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.manager.devfirmware.DevFirmwareCheckManager;
import com.sydevia.utils.CheckNetWork;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings hub for one device; the device is always GetCurDevId(), so every request, stored key
 * and event check here is scoped to it.
 */
public class DevSettingActivity extends BasePermissionActivity implements PwdErrorManager.OnRepeatSendMsgListener, DevFirmwareCheckManager.OnDevFirmwareCheckResultListener {


    private XTitleBar mTitle;
    private ListSelectItem mListBasic;
    private ListSelectItem mListPsd;
    private ListSelectItem mListAlarm;
    private ListSelectItem mListStorage;
    private ListSelectItem mListRecord;
    private ListSelectItem mListAdvanced;
    private ListSelectItem mListGeneral;
    private ListSelectItem mLsiCameraLink;
    /**
     * Filled only from a successful SystemInfo reply in OnFunSDKResult; stays null until then.
     */
    private SystemInfoBean mSystemInfo;
    /**
     * Filled from a successful SystemFunction reply; its flags decide which feature entries become
     * visible.
     */
    private SystemFunctionBean mSystemFunction;
    private ListSelectItem mListCloudStorage;
    private ListSelectItem mListPsdAndPer;
    private ListSelectItem mListDLScene;
    private ListSelectItem mListSmartDevice;
    private ListSelectItem mListOneKeyMask;
    private ListSelectItem mListTimingSleep;
    private ListSelectItem pushOpen;
    /**
     * One parser reused for both config replies; getObj returns the object from the most recent
     * successful getDataObj, so it is read right after each parse.
     */
    private HandleConfigData mConfigData = new HandleConfigData();
    /**
     * Set in initData; onDestroy checks it for null before removing this activity as a listener.
     */
    private DevFirmwareCheckManager mDevFirmwareManager;
    private ListSelectItem mListExtAliele;
    private LinearLayout llAlarm;
    private LinearLayout llStorage;
    private ListSelectItem mLsiBlueToothButton;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dev_set);
        initView();
        initData();
        initCapability();
    }

    /**
     * Asks whether a door lock is attached to this device; the loading dialog shown here is hidden
     * in both callbacks, so failure just leaves the menu as it was.
     */
    private void checkDoorlock() {
        showLoadingDialog();
        DoorLockRepository.getInstance().isDoorLockAdded(GetCurDevId(), new IDRCallback<DoorLockAdded>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(DoorLockAdded value) {
                hideLoadingDialog();
                // Only a non-null result with ADD true changes the menu; false or null keeps the
                // plain password entry.
                if (value != null) {
                    if (value.ADD) {
                        // Swaps entries: passwords-and-permissions replaces the password entry,
                        // and the scene entry's enabled state then follows master-account status.
                        mListPsdAndPer.setVisibility(View.VISIBLE);
                        mListPsd.setVisibility(View.GONE);
                        checkIsMasterAccount();
                    }
                }

            }
        });

    }

    private void checkIsMasterAccount() {
        // Only enables or disables the scene entry and does not change its visibility, so it can
        // run while the entry is hidden without showing it.
        boolean isMasterAccount = ContactsRepository.isMasterAccount(this, GetCurDevId());
        mListDLScene.setEnabled(isMasterAccount);
    }

    private void initCapability() {
        // Requests the ability map for "xmc.service"; a null map skips both handlers. Cloud
        // storage is handled before the kitchen service, and each may only make the ll_cloud
        // section visible, never hide it, so the section shows if either entry is shown.
        SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), true, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> s, boolean localConfig) {
                if (s == null) {
                    return;
                }
                dealWithCloudStroage(s);
                dealWithAliele(s);
            }
        }, new String[]{"xmc.service"});
    }

    /**
     * Picks one of four states for the kitchen-service entry from the ability map, but only if the
     * user may view cloud web pages for this device. Missing support or enable keys count as
     * false.
     */
    private void dealWithAliele(Map<String, Object> s) {
        if (s == null) {
            return;
        }
        try {
            if (!DataCenter.getInstance().hasPermissionViewCloudWeb(GetCurDevId())) {
                return;
            }
            boolean support = false;
            boolean enable = false;
            if (s.containsKey("ext.aliele.support")) {
                support = (boolean) s.get("ext.aliele.support");
            }
            if (s.containsKey("ext.aliele.enable")) {
                enable = (boolean) s.get("ext.aliele.enable");
            }
            // Read without a key check: if "ext.aliele.expirationtime" is missing, toString
            // throws, the catch below swallows it, and the entry keeps its layout visibility.
            long expireTime = Long.parseLong(s.get("ext.aliele.expirationtime").toString());
            // Expiry is in seconds and compared with the current time in seconds; a result of zero
            // counts as expired. For example, expiration 500 with the clock at 500 seconds gives
            // 500 - 500 = 0, so outDate is true.
            boolean outDate = expireTime - System.currentTimeMillis() / 1000 <= 0;
            // Precedence: enabled and unexpired shows "in normal use"; enabled but expired shows
            // "out of date"; supported but not enabled shows "not opened"; otherwise the entry is
            // hidden.
            boolean inUse = enable && !outDate;
            if (inUse) {
                mListExtAliele.setVisibility(View.VISIBLE);
                SetViewVisibility(R.id.ll_cloud, View.VISIBLE);
                mListExtAliele.setRightText(FunSDK.TS("in_normal_use"));
                mListExtAliele.setRightTextColor(getResources().getColor(R.color.healthy_green));
            } else {
                if (enable) {
                    mListExtAliele.setVisibility(View.VISIBLE);
                    SetViewVisibility(R.id.ll_cloud, View.VISIBLE);
                    mListExtAliele.setRightText(FunSDK.TS("out_of_date"));
                    mListExtAliele.setRightTextColor(getResources().getColor(R.color.invalid_red));
                } else {
                    if (support) {
                        mListExtAliele.setVisibility(View.VISIBLE);
                        SetViewVisibility(R.id.ll_cloud, View.VISIBLE);
                        mListExtAliele.setRightText(FunSDK.TS("not_opened"));
                        mListExtAliele.setRightTextColor(getResources().getColor(R.color.hint_color));
                    } else {
                        mListExtAliele.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cloud-storage entry only when the ability map reports support and the user may
     * view cloud web pages; a missing key counts as unsupported.
     */
    private void dealWithCloudStroage(Map<String, Object> s) {
        boolean support = false;
        if (s.containsKey("xmc.service.support")) {
            support = (boolean) s.get("xmc.service.support");
        }
        if (support && DataCenter.getInstance().hasPermissionViewCloudWeb(GetCurDevId())) {
            mListCloudStorage.setVisibility(View.VISIBLE);
            SetViewVisibility(R.id.ll_cloud, View.VISIBLE);
        } else {
            mListCloudStorage.setVisibility(View.GONE);
        }
    }

    /**
     * Both config requests are asynchronous; their replies arrive in OnFunSDKResult, which hides
     * the loading dialog shown here. Also run again from onSendMsg, so it must stay repeatable.
     */
    private void initData() {
        showLoadingDialog();
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "SystemInfo", 1024, -1, 8000, 0);
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "SystemFunction", 1024, -1, 8000, 0);

        mDevFirmwareManager = DevFirmwareCheckManager.getInstance(this);
        // Checks firmware from local data; any result is delivered to onCheckDevFirmwareResult.
        mDevFirmwareManager.checkDevFirmwareFromLocal(GetCurDevId());
        // Push is treated as on when nothing has been stored yet for this device; switch state 1
        // means on and 0 means off.
        boolean pushState = JLinkSPUtil.getBoolean("DEVICE_PUSH_" + GetCurDevId(), true);
        pushOpen.setSwitchState(pushState ? 1 : 0);
    }

    private void initView() {
        mTitle = (XTitleBar) findViewById(R.id.dev_set_title);
        mTitle.setLeftClick(() -> finish());
        mListBasic = (ListSelectItem) findViewById(R.id.basic_set);
        mListPsd = (ListSelectItem) findViewById(R.id.psd_manage);
        mListAlarm = (ListSelectItem) findViewById(R.id.dync_alarm);
        mListStorage = (ListSelectItem) findViewById(R.id.storage_manage);
        mListRecord = (ListSelectItem) findViewById(R.id.record_set);
        mListAdvanced = (ListSelectItem) findViewById(R.id.advanced_set);
        mListGeneral = (ListSelectItem) findViewById(R.id.general);
        pushOpen = (ListSelectItem) findViewById(R.id.push_open);
        mListPsdAndPer = (ListSelectItem) findViewById(R.id.psd_and_per);
        mListDLScene = (ListSelectItem) findViewById(R.id.door_lock_scene);
        mListCloudStorage = (ListSelectItem) findViewById(R.id.storage_cloud);
        mListSmartDevice = (ListSelectItem) findViewById(R.id.smart_device_set);
        mListOneKeyMask = (ListSelectItem) findViewById(R.id.one_key_mask_video);
        mListTimingSleep = (ListSelectItem) findViewById(R.id.timing_sleep);
        mListExtAliele = (ListSelectItem) findViewById(R.id.ext_aliele);

        llAlarm = (LinearLayout) findViewById(R.id.ll_alarm);
        llStorage = (LinearLayout) findViewById(R.id.ll_storage);
        mLsiCameraLink = (ListSelectItem) findViewById(R.id.basic_camera_link);
        //蓝牙按钮
        mLsiBlueToothButton = (ListSelectItem) findViewById(R.id.lis_blue_button_manager);
        mListBasic.setOnClickListener(this);
        mListPsd.setOnClickListener(this);
        mListAlarm.setOnClickListener(this);
        mListStorage.setOnClickListener(this);
        mListRecord.setOnClickListener(this);
        mListAdvanced.setOnClickListener(this);
        mListGeneral.setOnClickListener(this);
        pushOpen.setOnClickListener(this);
        mListPsdAndPer.setOnClickListener(this);
        mListDLScene.setOnClickListener(this);
        mListCloudStorage.setOnClickListener(this);
        mListSmartDevice.setOnClickListener(this);
        mListOneKeyMask.setOnClickListener(this);
        mListTimingSleep.setOnClickListener(this);
        mListExtAliele.setOnClickListener(this);
        mLsiCameraLink.setOnClickListener(this);
        mLsiBlueToothButton.setOnClickListener(this);
        // The password entry starts from the modify-password permission here and may be overridden
        // below by the admin-token check or later by door-lock detection.
        mListAlarm.setVisibility(View.VISIBLE);
        if (DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId())) {
            mListPsd.setVisibility(View.VISIBLE);
        } else {
            mListPsd.setVisibility(View.GONE);
        }
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        // With no local device info, none of the rules below run and the advanced, storage, record
        // and push entries keep their layout visibility.
        if (devInfo != null) {
            String parentPid = devInfo.getParentPid();
            if (LocalDataManager.getInstance().isVideoPetFeed(devInfo) ||
                    LocalDataManager.getInstance().isTraditionalDoorLock(parentPid)) {//视频宠物屋和传统门锁没有高级设置
                mListAdvanced.setVisibility(View.GONE);
            } else {
                mListAdvanced.setVisibility(View.VISIBLE);
            }
            // A non-empty admin token always hides the password entry, whatever the permission
            // check gave above.
            if (TextUtils.isEmpty(devInfo.getAdminToken())) {
                mListPsd.setVisibility(DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId()) ? View.VISIBLE : View.GONE);
            } else {//不显示顶部分割线
                pushOpen.setShowTopLine(false);
                mListPsd.setVisibility(View.GONE);
            }
            // The early return keeps the push switch visible for this model only; every other
            // branch falls through to hide it.
            if (LocalDataManager.getInstance().isXM530VideoPetFeed(parentPid)) {//XM530视频宠物屋隐藏存储和录像
                pushOpen.setVisibility(View.VISIBLE);
                mListStorage.setVisibility(View.GONE);
                mListRecord.setVisibility(View.GONE);
                llStorage.setVisibility(View.GONE);
                return;
            } else if (LocalDataManager.getInstance().isIOTDevByPid(parentPid) &&
                    !LocalDataManager.getInstance().supportSDCard(parentPid)) {
                mListStorage.setVisibility(View.GONE);
                mListRecord.setVisibility(View.GONE);
                llStorage.setVisibility(View.GONE);
            } else {
                mListStorage.setVisibility(View.VISIBLE);
                mListRecord.setVisibility(View.VISIBLE);
                llStorage.setVisibility(View.VISIBLE);

            }
            pushOpen.setVisibility(View.GONE);
        }

    }

    @Override
    public void OnClicked(int id) {
        // Drops taps that follow too soon after the previous one, so an entry cannot open two
        // screens.
        if (XUtils.isFastDoubleClick()) {
            return;
        }
        // Branches that only assign intent share the single startActivity at the end; branches
        // that start something themselves or wait for a callback return early, and an id that
        // matches nothing leaves intent null and opens nothing.
        Intent intent = null;
        if (id == R.id.basic_set) {
            intent = new Intent(this, DevBasicSettingActivity.class);
        } else if (id == R.id.psd_manage) {
            // For login type 3 the password screen is not opened at once: a GetRandomUser request
            // is sent without logging in, and the reply is handled in the 5150 case of
            // OnFunSDKResult.
            if (DataCenter.getInstance().getLoginSType(this) == 3) {
                showLoadingDialog();
                FunSDK.DevConfigJsonNotLogin(GetId(), GetCurDevId(), "GetRandomUser", null, 1660,
                        -1, 0, 8000, 0);
            } else {
                intent = new Intent(this, DevPsdManageActivity.class);
            }

        } else if (id == R.id.dync_alarm) {
            intent = new Intent(this, DevAlarmPushSetActivity.class);
        } else if (id == R.id.storage_manage) {
            intent = new Intent(this, DevStorageSettingActivity.class);
        } else if (id == R.id.record_set) {
            intent = new Intent(this, DevRecordSettingActivity.class);
        } else if (id == R.id.advanced_set) {
            intent = new Intent(this, DevAdvancedSettingActivity.class);
        } else if (id == R.id.general) {
            intent = new Intent(this, DevAboutSettingActivity.class);
        } else if (id == R.id.psd_and_per) {
            intent = new Intent(this, PassAndPermActivity.class);
        } else if (id == R.id.door_lock_scene) {
            intent = new Intent(this, SceneActivity.class);
        } else if (id == R.id.storage_cloud) {
            // Stops with a toast when CheckNetWork reports zero, before any ability checks.
            if (CheckNetWork.NetWorkUseful(this) == 0) {
                ToastUtils.showShort(this, FunSDK.TS("network_disabled"));
                return;
            }
            boolean isSupportSavePicture = SysAbilityManager.getInstance().isSupport(this, GetCurDevId(),
                    "xmc.css.pic.support", false, null);
            boolean isSupportSaveVideo = SysAbilityManager.getInstance().isSupport(this, GetCurDevId(),
                    "xmc.css.vid.support", false, null);
            // A user who is not the master account is blocked with a tip only when the device
            // supports cloud picture or video saving; with neither flag, a non-master user still
            // gets through.
            if (!ContactsRepository.isMasterAccount(this, GetCurDevId()) &&
                    (isSupportSavePicture || isSupportSaveVideo)) {
                ToastUtils.showLong(this, FunSDK.TS("Cloud_Storage_Tip"));
                return;
            }
            // The H5 version check picks between the two cloud web screens; both get the same
            // routing extra.
            if (com.mobile.utils.XUtils.isHigherVersionForH5()) {
                intent = new Intent(this, CloudWebActivity.class);
            } else {
                intent = new Intent(this, OldCloudWebActivity.class);
            }
            intent.putExtra("routing", "index");

        } else if (id == R.id.smart_device_set) {
            startActivity(new Intent(this, SmartDeviceAlarmActivity.class));
            return;
        } else if (id == R.id.one_key_mask_video) {
            intent = new Intent(this, OneKeyShadingActivity.class);
        } else if (id == R.id.timing_sleep) {
            intent = new Intent(this, TimingSleepActivity.class);
        } else if (id == R.id.ext_aliele) {
            // Queries abilities again on tap instead of reusing the values from initCapability, so
            // the choice reflects the current answer.
            SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
                @Override
                public void onSupportResult(Map<String, Object> s, boolean localConfig) {
                    try {
                        // No enable key means nothing opens; a missing expiration key throws in
                        // the parse below and is swallowed by the catch.
                        if (s == null || !s.containsKey("ext.aliele.enable")) {
                            return;
                        }
                        boolean enable = (boolean) s.get("ext.aliele.enable");
                        long time = Long.parseLong(s.get("ext.aliele.expirationtime").toString()) -
                                System.currentTimeMillis() / 1000;
                        boolean outDate = time <= 0;
                        Intent intent;
                        // Only an enabled, unexpired service opens the kitchen settings screen; an
                        // expired or disabled one opens the cloud web screen with goodsType
                        // "ext.aliele" instead.
                        if (enable && !outDate) {
                            intent = new Intent(DevSettingActivity.this, SunshineKitchenSetActivity.class);
                            intent.putExtra("devId", GetCurDevId());
                            startActivity(intent);
                            return;
                        }
                        if (com.mobile.utils.XUtils.isHigherVersionForH5()) {
                            intent = new Intent(DevSettingActivity.this, CloudWebActivity.class);
                        } else {
                            intent = new Intent(DevSettingActivity.this, OldCloudWebActivity.class);
                        }
                        intent.putExtra("devId", GetCurDevId());
                        intent.putExtra("goodsType", "ext.aliele");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new String[0]);
            return;
        } else if (id == R.id.push_open) {
            // The tap flips the current state: switch 0 (off) gives isOpen true, so the push is
            // turned on.
            final boolean isOpen = pushOpen.getSwitchState() == 0;
            changePushSetting(isOpen);
            return;
        } else if (id == R.id.basic_camera_link) {
            intent = new Intent(this, CameraLinkSetActivity.class);
        } else if (id == R.id.lis_blue_button_manager) {
            intent = new Intent(this, AddBlueAlarmButtonActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // The loading dialog is hidden for every SDK message, so whichever config reply comes
        // first closes it.
        hideLoadingDialog();
        switch (msg.what) {
            // Both DevGetConfigByJson replies arrive under this code and are told apart by
            // msgContent.str; a negative arg1 is a failure and goes to ErrorManager.
            case 5128:
                if (msg.arg1 >= 0) {
                    if (msgContent.str.equals("SystemInfo")) {
                        if (null != msgContent.pData) {
                            boolean res = mConfigData.getDataObj(G.ToString(msgContent.pData), SystemInfoBean.class);
                            if (res) {
                                mSystemInfo = (SystemInfoBean) mConfigData.getObj();
                                // Caches the parsed system info under the device serial, passing
                                // arg2 along with it.
                                DataCenter.getInstance().updateDeviceInfo(mSystemInfo.getSerialNo(), mSystemInfo,
                                        msg.arg2);
                            }
                        }
                    }
                    if (msgContent.str.equals("SystemFunction")) {
                        if (null != msgContent.pData) {
                            boolean res = mConfigData.getDataObj(G.ToString(msgContent.pData), SystemFunctionBean.class);
                            if (res) {
                                mSystemFunction = (SystemFunctionBean) mConfigData.getObj();
                                // Door-lock support starts the async check in checkDoorlock, which
                                // may later swap the password entries.
                                if (mSystemFunction.OtherFunction.SupportDoorLock) {
                                    checkDoorlock();
                                }
                                if (mSystemFunction.AlarmFunction.ConsumerRemote
                                        && mSystemFunction.AlarmFunction.SensorAlarmCenter
                                        && mSystemFunction.OtherFunction.SupportConsSensorAlarmLink) {
                                    mListSmartDevice.setVisibility(View.GONE);
                                } else {
                                    mListSmartDevice.setVisibility(View.GONE);
                                }
                                //智能警戒
                                if (mSystemFunction.AlarmFunction.PEAInHumanPed == true) {
                                    mListAlarm.setTitle(getString(R.string.settings_smart_alarm));
                                } else {
                                    mListAlarm.setTitle(getString(R.string.settings_normal_alarm));
                                }
                                //一键遮蔽
                                if (mSystemFunction.OtherFunction.SupportOneKeyMaskVideo == true) {
                                    SetViewVisibility(R.id.one_key_mask_video, View.VISIBLE);
                                } else {
                                    if (mSystemFunction.OtherFunction.SupportTimingSleep == true) {
                                        SetViewVisibility(R.id.timing_sleep, View.VISIBLE);
                                    }
                                }
                                if (mSystemFunction.OtherFunction.SupportGunBallTwoSensorPtzLocate) {
                                    mLsiCameraLink.setVisibility(View.VISIBLE);
                                }
                                // 支持蓝牙按钮管理,并且有修改配置的权限
                                if (mSystemFunction.OtherFunction.SupportBleButtonManager &&
                                        DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())) {
                                    mLsiBlueToothButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true, this);
                }
                break;
            // Handles the GetRandomUser reply requested from the psd_manage click; if no username
            // and password can be recovered, the plain password screen is opened instead.
            case 5150:
                hideLoadingDialog();
                try {
                    String json = G.ToString(msgContent.pData);
                    String username = null;
                    String password = null;
                    if (!com.mobile.utils.XUtils.isEmpty(json)) {
                        JSONObject root = JSON.parseObject(json);
                        if (root != null) {
                            JSONObject getRandomUser = root.getJSONObject("GetRandomUser");
                            if (getRandomUser != null) {
                                String info = getRandomUser.getString("Info");
                                String res = FunSDK.DecDevRandomUserInfo(GetCurDevId(), info);
                                if (!com.mobile.utils.XUtils.isEmpty(res)) {
                                    //user:substr(0,4),pwd:substr(0,6)
                                    String[] s = res.split(":");
                                    if (s.length >= 3) {
                                        username = s[1].substring(0, 4);
                                        password = s[2].substring(0, 6);
                                    }
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        // The recovered credentials are stored as the device's local password
                        // before routing to the password screen.
                        FunSDK.DevSetLocalPwd(GetCurDevId(), username, password);
                        ARouter.getInstance()
                                .build("/dev_setting/password/index")
                                .navigation();
                    } else {
                        Intent intent = new Intent(this, DevPsdManageActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
        return 0;
    }


    @Override
    protected void permissionResult(boolean isOk, Permission permission) {

    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {

    }


    /**
     * Updates the switch, stores the choice under this device's key and shows the saved toast
     * before the push link or unlink call, so the stored value and toast do not depend on how that
     * call turns out.
     */
    public void changePushSetting(boolean isOpen) {
        if (isOpen) {
            pushOpen.setSwitchState(1);
            JLinkSPUtil.putBoolean("DEVICE_PUSH_" + GetCurDevId(), true);
            Log.e(TAG, "changePushSetting: isOpen");
        } else {
            pushOpen.setSwitchState(0);
            JLinkSPUtil.putBoolean("DEVICE_PUSH_" + GetCurDevId(), false);
            Log.e(TAG, "changePushSetting: isClose");
        }
        ToastUtils.showShort(this, R.string.common_save_success);

        if (isOpen) {
            JLinkPushManager manager = new JLinkPushManager();
            // Turning on links alarm push for the device; turning off unlinks it.
            manager.linkAlarm(GetCurDevId(), "", 0);
        } else {
            JLinkPushManager manager = new JLinkPushManager();
            manager.unLinkAlarm(GetCurDevId(), 0);
        }
    }

    @Override
    public void onCheckDevFirmwareResult(String devId, DevFirmwareInfoBean firmware) {
        // Ignores results for other devices; a non-null firmware shows "new version" beside the
        // general entry, and null clears the text.
        if (StringUtils.contrast(devId, GetCurDevId())) {
            //有新固件
            mListGeneral.setRightText(firmware != null ? FunSDK.TS("new_version") : "");
        }
    }

    /**
     * Runs on the main thread because it changes views; events for other devices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDoorlock(DoorlockUpdate update) {
        if (update.devId.equals(GetCurDevId())) {
            // With no door lock, the password entry returns under the modify-password permission,
            // and the door-lock entries are hidden; otherwise it does what a successful
            // checkDoorlock does.
            if (update.noDoorlock) {
                mListPsdAndPer.setVisibility(View.GONE);
                if (DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId())) {
                    mListPsd.setVisibility(View.VISIBLE);
                } else {
                    mListPsd.setVisibility(View.GONE);
                }
                mListDLScene.setVisibility(View.GONE);
            } else {
                mListPsdAndPer.setVisibility(View.VISIBLE);
                mListPsd.setVisibility(View.GONE);
                checkIsMasterAccount();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkIsMasterAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSendMsg(int nRet) {
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        DoorLockRepository.getInstance().onDestroy();
        if (mDevFirmwareManager != null) {
            mDevFirmwareManager.removeListener(this);
        }
        super.onDestroy();
    }
}
