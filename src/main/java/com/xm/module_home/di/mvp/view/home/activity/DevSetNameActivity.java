/*
 * Screen in the device-adding flow where the user names a newly found device before it is bound to
 * the account and placed in a home group. The caller passes the device and group through start();
 * initView reads them back, loads a device picture and recommended names, and the next-step button
 * runs changeDevName. That method renames the device through the SDK (skipped for Bluetooth adds),
 * then has the presenter add or update the device. The presenter answers through addDeviceToHome,
 * which retries on failure, pushes locally kept door-lock data on success and then moves to room
 * selection or back to the home screen.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.doorlock.DoorLockSettingBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.resp.DoorLockSettingResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.TextUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.utils.VerificationUtils;
import com.jf.arms.widget.EmojiInputFilter;
import com.jf.arms.xmmanager.LocalDataManager;
import com.jf.arms.xmmanager.LocalDataManager.OnGetDevTypeResultListener;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.account.XMAccountManager;
import com.manager.device.DeviceManager;
import com.manager.device.DeviceManager.OnDevManagerListener;
import com.manager.device.idr.IDRManager;
import com.utils.LogUtils;
import com.utils.XUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.adapter.RecommendNameAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.ui.widget.XTitleBar;

import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDevicePwdResetLayoutBinding;

/**
 * Acts as the HomeContract view for an injected HomePresenter. Presenter results come back through
 * the overridden contract methods and the public callbacks queryOnceDevPropList, updateDevResult
 * and getDevParentPidResult.
 */
public class DevSetNameActivity extends BaseActivity<ActivityDevicePwdResetLayoutBinding, HomePresenter> implements HomeContract.View {
    /**
     * Holds the single page that initView builds and hands to the ViewPager adapter.
     */
    private List<View> waysList = new ArrayList<>();
    private ImageView ivTop;
    private EditText etDevName;
    /**
     * Device being added; it is edited in place (name, group id, parent pid, UI key) and then sent
     * to the presenter.
     */
    private GroupDeviceListResp deviceInfo;
    private UserGroupResp userGroupResp;
    private RecommendNameAdapter nameAdapter;
    private RecyclerView ryRecommendName;
    private boolean isBLE;//是否是蓝牙添加
    private boolean isScanOrLan;//是否为扫码或者局域网添加入口
    private int addDeviceMode;//添加设备模式
    /**
     * Re-add attempts left after the presenter reports a failed add. Starting at 3, three failures
     * trigger three retries, so the fourth failure shows the error dialog.
     */
    private int retryCount = 3;
    /**
     * Cleared after the first rename failure with code -100000, so that case reruns changeDevName
     * only once.
     */
    private boolean isNeedRetryLogin = true;//是否需要重新登录

    /**
     * Puts the arguments into extras whose keys initView reads back one for one; changing a key
     * here needs the same change there.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo, UserGroupResp userGroupResp, boolean isBLE, boolean isScanOrLan, int addDeviceMode) {
        Intent intent = new Intent(context, DevSetNameActivity.class);
        intent.putExtra("deviceInfo", deviceInfo);
        intent.putExtra("userGroupResp", userGroupResp);
        intent.putExtra("isBLE", isBLE);
        intent.putExtra("isScanOrLan", isScanOrLan);
        intent.putExtra("addDeviceMode", addDeviceMode);
        context.startActivity(intent);
    }

    @Override
    public void addDeviceToHome(boolean isSuccess, String errorInfo, String returnCode) {
        if (isSuccess) {
            // Loading stays up from changeDevName through the whole add, so success is the point
            // where it is dismissed.
            hideLoading();
            ToastUtils.showShort(this, getString(R.string.device_add_success));
            // Door-lock settings saved locally during pairing are pushed to the server now that
            // the device belongs to the account. A missing local record skips all of it.
            if (LocalDataManager.getInstance().isBleDoorlock(deviceInfo)) {
                DoorLockSettingBean doorlockSettingBean = LocalDataManager.getInstance().getDoorLockSettingFromLocal(deviceInfo.getDeviceNo());
                if (doorlockSettingBean != null) {
                    if (mPresenter != null) {
                        if (doorlockSettingBean.getDoorLockAdminPwd() != null) {
                            LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "同步蓝牙锁管理员密码到服务器");
                            mPresenter.addOrUpdateAdminPwd(returnCode, doorlockSettingBean.getDoorLockAdminPwd(), 0);
                        }
                        if (doorlockSettingBean.getDoorLockVersion() != null) {
                            LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "同步蓝牙锁版本信息到服务器：" + doorlockSettingBean.getDoorLockVersion());
                            mPresenter.updateDevVersion(returnCode, doorlockSettingBean.getDoorLockVersion(), 0);
                        }
                        // The lock settings go up only when both open mode and volume exist;
                        // auto-close is copied even if it is null.
                        if (doorlockSettingBean.getDoorLockOpenMode() != null && doorlockSettingBean.getDoorLockVoice() != null) {
                            LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "同步蓝牙锁常开模式到服务器：" + doorlockSettingBean.getDoorLockOpenMode());
                            LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "同步蓝牙锁锁声音到服务器：" + doorlockSettingBean.getDoorLockVoice());
                            LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "同步蓝牙锁自动闭锁到服务器：" + doorlockSettingBean.getDoorLockAutoClose());
                            DoorLockSettingResp doorLockSettingResp = new DoorLockSettingResp();
                            doorLockSettingResp.setVolume(doorlockSettingBean.getDoorLockVoice());
                            doorLockSettingResp.setOpenModeTime(doorlockSettingBean.getDoorLockOpenMode());
                            doorLockSettingResp.setAutoLock(doorlockSettingBean.getDoorLockAutoClose());
                            mPresenter.updateDoorLockInfo(returnCode, doorLockSettingResp, 0);
                        }

                        // This second lookup uses the device number, under which the records
                        // were kept locally before the add.
                        DoorLockSettingBean doorLockSetting = LocalDataManager.getInstance().getDoorLockSettingFromLocal(deviceInfo.getDeviceNo());
                        if (doorLockSetting != null) {
                            List oprRecordList = doorLockSetting.getOprRecords();
                            if (oprRecordList != null) {
                                mPresenter.saveOprRecords2server(oprRecordList);
                            }
                            List listsSyncUnlock = doorLockSetting.getmSyncUnlockLists();
                            if (listsSyncUnlock != null && deviceInfo != null) {
                                mPresenter.syncUnlockWayListToServer(listsSyncUnlock, deviceInfo.getDeviceNo());
                            }
                        }
                    }
                }
            }
            // For this product the room step is skipped: alarm push is switched on and every
            // activity except the home activity, resolved by class name through reflection, is
            // finished.
            if (LocalDataManager.getInstance().isXM530VideoPetFeed(deviceInfo.getPid())) {
                if (mPresenter != null) {
                    mPresenter.setAlarmPush(true, returnCode);
                }
                ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            } else {
                DevChooseRoomActivity.start(this, deviceInfo, userGroupResp, isBLE, isScanOrLan, addDeviceMode);
            }
        } else {
            // A retry always goes through addDevToAccount, even when the first attempt was
            // updateDevice. The count drops only after a retry is actually sent.
            if (retryCount > 0) {
                if (mPresenter != null) {
                    mPresenter.addDevToAccount(deviceInfo, !isScanOrLan, addDeviceMode);
                    retryCount--;
                } else {
                    hideLoading();
                    new DialogUtil(this, getString(R.string.common_dialog_title), (getString(R.string.device_add_failed_pre)) + errorInfo, true, false).setDialogCallback(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            DevSetNameActivity.this.finish();
                        }
                    }).show();
                    // The back button was hidden in onStart for non-scan flows; showing it again
                    // lets the user leave after a failed add.
                    xTitleBar.setLeftVisible(View.VISIBLE);
                }
            } else {
                // Retries are used up, so the flow ends with a dialog whose confirm returns to the
                // home screen.
                hideLoading();
                new DialogUtil(this, getString(R.string.common_dialog_title), (getString(R.string.device_add_failed_pre)) + errorInfo, true, false).setDialogCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        DevSetNameActivity.this.finish();
                    }
                }).show();
                xTitleBar.setLeftVisible(View.VISIBLE);
            }
        }

    }

    @Override
    public void checkIsLowPowerDevice() {
        if (mPresenter != null) {
            mPresenter.queryOnceDevPropList(deviceInfo);
        }
    }

    /**
     * Called back after the property query. When the pid or parent pid marks a low-power device,
     * the SDK is told the device supports wake-up.
     */
    public void queryOnceDevPropList() {
        if (LocalDataManager.getInstance().isLowPowerDevByPid(deviceInfo.getPid(), deviceInfo.getParentPid())) {
            XMAccountManager.getInstance().supportWakeUpToSDK(deviceInfo.getDeviceNo());
        }
    }

    /**
     * Same ending as a successful add, but alarm push is keyed by the device number instead of a
     * server return code.
     */
    public void updateDevResult() {
        if (LocalDataManager.getInstance().isXM530VideoPetFeed(deviceInfo.getPid())) {
            if (mPresenter != null) {
                mPresenter.setAlarmPush(true, deviceInfo.getDeviceNo());
            }
            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
        } else {
            DevChooseRoomActivity.start(this, deviceInfo, userGroupResp, isBLE, isScanOrLan, addDeviceMode);
        }
    }

    @Override
    public void getRecommendName(List<String> list) {
        hideLoading();
        if (list.size() > 6) {
            for (int i = 0; i < 5; i++) {
                nameAdapter.addData(list.get(i));
            }
        } else if (!list.isEmpty()) {
            nameAdapter.addData(list);
        } else {
            ryRecommendName.setVisibility(View.GONE);
        }
    }

    /**
     * The parent pid is overwritten only when the presenter reports a single match. The
     * device-type lookup in initView also sets it, so whichever callback arrives last wins.
     */
    public void getDevParentPidResult(boolean onlySingle, String parentPid) {
        if (onlySingle) {
            deviceInfo.setParentPid(parentPid);
        }
    }

    @Override
    public void onEventBusDelDevByOther(MessageWrap message) {
        if (message.requestCode == 5242885) {
            if (!StringUtils.contrastIgnoreCase(((Bundle) message.message).getString("devId"), deviceInfo.getDeviceNo())) {
                super.onEventBusDelDevByOther(message);
            }
        }
    }

    /**
     * Validates the trimmed name first, then rejects a name already used by another device in the
     * same group. The device itself is excluded from that check, so keeping its current name
     * passes.
     */
    public void changeDevName() {
        if (!VerificationUtils.isCorrectDevName(TextUtil.et2StringTrim(etDevName))) {
            ToastUtils.showShort(this, getString(R.string.device_setting_devname_length_tips));
            return;
        }
        List<String> resultList = new ArrayList<>();
        List<String> deviceNoList = LocalDataManager.getInstance().getDevIdListByGroup(userGroupResp.getId());
        if (deviceNoList != null && !deviceNoList.isEmpty()) {
            for (String id : deviceNoList) {
                GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(id);
                if (devInfo != null && devInfo.getDeviceName() != null && StringUtils.contrast(devInfo.getDeviceName(), TextUtil.et2StringTrim(etDevName))) {
                    if (!StringUtils.contrast(deviceInfo.getDeviceNo(), id)) {
                        //包含相同设备昵称
                        ToastUtils.showShort(this, R.string.common_already_have_device_name);
                        return;
                    }
                }
            }
        }
        // Loading is shown here and hidden only by addDeviceToHome, error, or the rename failure
        // path.
        showLoading();
        // Bluetooth adds skip the SDK rename and go straight to the account add with the name kept
        // on deviceInfo.
        if (!isBLE) {
            DeviceManager.getInstance().modifyDevName(deviceInfo.getDeviceNo(), TextUtil.et2String(etDevName), new OnDevManagerListener() {
                @Override
                public void onSuccess(String devId, int requestCode, Object object) {
                    // The untrimmed text is stored here, while the text watcher stores the trimmed
                    // form.
                    deviceInfo.setUserGroupId(userGroupResp.getId());
                    deviceInfo.setDeviceName(TextUtil.et2String(etDevName));
                    if (mPresenter != null) {
                        // Scan or LAN entries update a device the account already has and add it
                        // otherwise, with false as the second argument. Other entries always add
                        // with true.
                        if (isScanOrLan) {
                            if (LocalDataManager.getInstance().isDevExist(deviceInfo.getDeviceNo())) {
                                mPresenter.updateDevice(deviceInfo.getDeviceNo(), deviceInfo.getDeviceName(), deviceInfo.getDevUserName(), deviceInfo.getDevPassWord(), true);
                            } else {
                                mPresenter.addDevToAccount(deviceInfo, false, addDeviceMode);
                            }
                        } else {
                            mPresenter.addDevToAccount(deviceInfo, true, addDeviceMode);
                        }
                    }
                }

                @Override
                public void onFailed(String devId, int requestCode, String errorMsg, int errorCode) {
                    // On this error code, while the flag is still set, the whole rename is rerun
                    // once. That includes validation and a second showLoading.
                    if (errorCode == -100000 && isNeedRetryLogin) {
                        isNeedRetryLogin = false;
                        changeDevName();
                    } else {
                        // Any other rename failure does not stop the flow: the device is still
                        // added or updated, keeping whatever name deviceInfo already holds.
                        hideLoading();
                        deviceInfo.setUserGroupId(userGroupResp.getId());
                        if (mPresenter != null) {
                            if (isScanOrLan) {
                                if (LocalDataManager.getInstance().isDevExist(deviceInfo.getDeviceNo())) {
                                    mPresenter.updateDevice(deviceInfo.getDeviceNo(), deviceInfo.getDeviceName(), deviceInfo.getDevUserName(), deviceInfo.getDevPassWord(), true);
                                } else {
                                    mPresenter.addDevToAccount(deviceInfo, false, addDeviceMode);
                                }
                            } else {
                                mPresenter.addDevToAccount(deviceInfo, true, addDeviceMode);
                            }
                        }
                    }
                }
            });
        } else {
            deviceInfo.setUserGroupId(userGroupResp.getId());
            mPresenter.addDevToAccount(deviceInfo, !isScanOrLan, addDeviceMode);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void initView() {
        // Missing booleans default to false and a missing mode to -1, which
        // addGetDeviceInfoEventLog does not map to any event.
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("deviceInfo");
        userGroupResp = (UserGroupResp) getIntent().getSerializableExtra("userGroupResp");
        isBLE = getIntent().getBooleanExtra("isBLE", false);
        isScanOrLan = getIntent().getBooleanExtra("isScanOrLan", false);
        addDeviceMode = getIntent().getIntExtra("addDeviceMode", -1);
        // Without device info nothing can be named, so the failure is logged by add mode and the
        // screen closes before any view is set up.
        if (deviceInfo == null) {
            ToastUtils.showShort(this, getString(R.string.device_add_get_info_failed));
            addGetDeviceInfoEventLog("reason", getString(R.string.device_add_get_info_failed));
            finish();
            return;
        }
        View dpView = LayoutInflater.from(this).inflate(R.layout.layout_device_pwd_reset_ways_item_2, null, false);
        nameAdapter = new RecommendNameAdapter();
        ryRecommendName = dpView.findViewById(R.id.ry_recommend_name);
        ryRecommendName.setAdapter(nameAdapter);
        ryRecommendName.setNestedScrollingEnabled(false);
        etDevName = dpView.findViewById(R.id.et_dev_name);
        etDevName.setText(deviceInfo.getDeviceName());
        // The cursor goes to the end of the prefilled name so that typing appends to it.
        etDevName.setSelection(etDevName.getText().length());
        etDevName.requestFocus();
        etDevName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps deviceInfo's name equal to the trimmed field text on every edit, so a
                // failed SDK rename still sends the typed name.
                deviceInfo.setDeviceName(TextUtil.et2StringTrim(etDevName));
            }
        });
        etDevName.setFilters(new InputFilter[]{new EmojiInputFilter(50)});
        ivTop = dpView.findViewById(R.id.iv_top);
        // Closed by getRecommendName or error once the presenter answers.
        showLoading();
        mPresenter.getRecommendName(deviceInfo.getPid());
        mPresenter.getDevParentPid(deviceInfo.getPid(), addDeviceMode);
        // When a local type record exists, it supplies the picture, parent pid and UI key;
        // otherwise a default picture is shown.
        LocalDataManager.getInstance().getDevTypeInfoFromLocal(deviceInfo.getPid(), new OnGetDevTypeResultListener() {
            @Override
            public void getDevTypeResult(GroupDeviceListResp resp) {
                if (resp != null) {
                    GlideUtil.load(ivTop, resp.getDevicePic());
                    deviceInfo.setParentPid(resp.getParentPid());
                    deviceInfo.setLocalUiKey(resp.getLocalUiKey());
                } else {
                    GlideUtil.load(ivTop, R.mipmap.ic_jlink_device_add_default);
                }
            }
        });

        nameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Picking a recommendation replaces the field text, which also updates deviceInfo
                // through the text watcher.
                etDevName.setText(adapter.getData().get(position).toString());
                etDevName.setSelection(etDevName.getText().length());
            }
        });


        waysList.add(dpView);
        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));
        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped, so one rename and add runs per tap.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                changeDevName();
            }
        });
    }

    /**
     * 获取当前界面的titleBar顶部标题
     */
    @Override
    public String useTitle() {
        return getString(R.string.device_change_name);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Scan or LAN entries close directly. Other entries confirm first, log a cancel event and
        // return to the home screen.
        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                if (isScanOrLan) {
                    finish();
                } else {
                    new DialogUtil(DevSetNameActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_device_add_return_tip), true, false).setDialogCallback(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.addDevToGroupEventLog(deviceInfo, addDeviceMode, "action", "cancel");
                            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            DevSetNameActivity.this.finish();
                        }
                    }).show();
                }
            }
        });
        // Runs after the title bar is wired, so low-power handling starts as the screen opens.
        checkIsLowPowerDevice();
    }

    @Override
    protected void onStart() {
        // A known low-power device is taken out of the sleep queue while this screen is visible;
        // onStop puts it back.
        if (LocalDataManager.getInstance().getDevInfo(deviceInfo.getDeviceNo()) != null && LocalDataManager.getInstance().isLowPowerDev(deviceInfo.getDeviceNo())) {
            IDRManager.removeFromSleepQueue(this, deviceInfo.getDeviceNo());
        }
        super.onStart();
        // Non-scan flows hide the back button until an add fails, and onBackPressed then does
        // nothing.
        if (!isScanOrLan) {
            xTitleBar.setLeftVisible(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with onStart: the device goes back into the sleep queue when the screen is no
        // longer visible.
        if (LocalDataManager.getInstance().getDevInfo(deviceInfo.getDeviceNo()) != null && LocalDataManager.getInstance().isLowPowerDev(deviceInfo.getDeviceNo())) {
            IDRManager.addToSleepQueue(this, deviceInfo.getDeviceNo());
        }
        super.onStop();

    }

    @Override
    public void error(String msg) {
        hideLoading();
        new DialogUtil(this, getString(R.string.common_dialog_title), (getString(R.string.device_add_failed_pre)) + msg, true, false).setDialogCallback(new DialogCallback() {
            @Override
            public void onConfirm() {
                ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                DevSetNameActivity.this.finish();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Back is honoured only while the title-bar back button is visible, so it is ignored
        // during a non-scan add.
        if (xTitleBar.getLeftBtn().getVisibility() == View.VISIBLE) {
            if (isScanOrLan) {
                finish();
            } else {
                new DialogUtil(DevSetNameActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_device_add_return_tip), true, false).setDialogCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        mPresenter.addDevToGroupEventLog(deviceInfo, addDeviceMode, "action", "cancel");
                        ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        DevSetNameActivity.this.finish();
                    }
                }).show();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here instead of reaching the toast.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }


    @Override
    public void launchActivity(Intent intent) {
        // A null intent fails here before any start is tried.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void killMyself() {
        finish();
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
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this view in HomeModule; injection fills in mPresenter.
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    /********************************生活日志添加绑定设备埋点相关*****************************************/

    /**
     * 添加获取设备信息生活日志
     *
     * @param paramKey   参数key
     * @param paramValue 参数value
     */
    private void addGetDeviceInfoEventLog(String paramKey, String paramValue) {
        MyEventLogBuilder eventLogBuilder = null;
        // Modes without a case, including the default -1, leave the builder null, so no event is
        // committed.
        switch (addDeviceMode) {
            case 14://扫描二维码配置模式
                eventLogBuilder = new MyEventLogBuilder(EventNames.QR_GET_SYSTEM_INFO_ERROR);
                break;
            case 13://wifi配置模式
                eventLogBuilder = new MyEventLogBuilder(EventNames.WIFI_GET_SYSTEM_INFO_ERROR);
                break;
            case 5://局域网配置模式
                eventLogBuilder = new MyEventLogBuilder(EventNames.LAN_GET_SYSTEM_INFO_ERROR);
                break;
            case 12://蓝牙配置模式
                eventLogBuilder = new MyEventLogBuilder(EventNames.BLUETOOTH_GET_SYSTEM_INFO_ERROR);
                break;
            case 3://扫码模式
                eventLogBuilder = new MyEventLogBuilder(EventNames.SCAN_QR_CODE_GET_SYSTEM_INFO_ERROR);
                break;
        }
        if (eventLogBuilder != null) {
            eventLogBuilder.add(paramKey, paramValue).commit();
        }
    }
}
