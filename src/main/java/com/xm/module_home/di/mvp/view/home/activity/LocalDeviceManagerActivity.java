/*
 * Lists devices found on the local network, splitting them into BLE devices and WLAN devices, and
 * starts the binding flow for the one the user taps. Startup reads the intent extras, builds three
 * adapters and sorts devices by network type. Each WLAN device then goes through a presenter
 * existence check, and the results fill two lists once all have arrived. Tapping a WLAN device
 * requests a random device user, then logs in to IoT devices or falls back to a TCS token or
 * default credentials. All the callbacks in that chain share the tapped device in deviceInfo and a
 * single retry counter.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import static com.jf.arms.utils.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.DeviceManager;
import com.manager.device.DeviceManager.OnDevManagerListener;
import com.xm.module_home.di.adapter.DeviceFindResultAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityLocalDeviceManagerLayoutBinding;

public class LocalDeviceManagerActivity extends BaseActivity<ActivityLocalDeviceManagerLayoutBinding, HomePresenter> implements HomeContract.View {
    private DeviceFindResultAdapter deviceFindResultBLEAdapter;

    private DeviceFindResultAdapter deviceFindResultAddedAdapter;

    private DeviceFindResultAdapter deviceFindResultAddAdapter;

    /**
     * Devices handed over through the "device" extra; every list below is filled from this one.
     */
    private List<DevicePojo> xmAllDevInfos;

    private List<DevicePojo> bleDevicePojoList = new ArrayList<>();

    /**
     * WLAN devices still waiting for their existence result; each result removes its device, so an
     * empty list means the checks are done.
     */
    private List<DevicePojo> wlanDevicePojoList = new ArrayList<>();

    /**
     * Devices whose existence check returned success; they are shown in ryAddList.
     */
    List<DevicePojo> wlanDevicePojoAddList = new ArrayList<>();

    /**
     * Devices whose existence check did not succeed; they are shown in ryWlanList.
     */
    List<DevicePojo> wlanDevicePojoAddedList = new ArrayList<>();

    private UserGroupResp userGroupResp;

    /**
     * The device last tapped in a WLAN list; every random-user, login and token callback reads and
     * fills this object.
     */
    private GroupDeviceListResp deviceInfo;

    /**
     * Allows only one setIOTDevPwd attempt after a failed random-user change; the next failure
     * shows the error dialog.
     */
    private boolean isFirstReSet = true;

    /**
     * Shared by both retry paths in onGetRandomUserResult and never reset, so at most three
     * delayed retries happen in the activity's lifetime.
     */
    private int retryTimeGetRanPwd = 3;//获取随机密码重试次数

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws; the
     * group is read back with getSerializableExtra.
     */
    public static void start(Context context, List<DevicePojo> xmAllDevInfos, UserGroupResp userGroupResp) {
        Intent intent = new Intent(context, LocalDeviceManagerActivity.class);
        intent.putParcelableArrayListExtra("device", (ArrayList<? extends Parcelable>) xmAllDevInfos);
        intent.putExtra("group", userGroupResp);
        context.startActivity(intent);
    }

    /**
     * SDK messages are not handled here; results arrive through the presenter's view callbacks.
     */
    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    /**
     * A successful response puts the device in the add list, any other response in the added list;
     * adapters are filled only after the last pending device is removed.
     */
    @Override
    public void checkDevExistenceResult(BaseResp<String> data, DevicePojo devicePojo) {
        if (data.isSuccess()) {
            wlanDevicePojoAddList.add(devicePojo);
        } else {
            wlanDevicePojoAddedList.add(devicePojo);
        }
        // remove relies on DevicePojo equality and drops only the first matching entry, so
        // duplicates in the input keep the list from emptying early.
        wlanDevicePojoList.remove(devicePojo);
        if (wlanDevicePojoList.isEmpty()) {
            deviceFindResultAddAdapter.addDataWithSort(wlanDevicePojoAddList);
            deviceFindResultAddedAdapter.addDataWithSort(wlanDevicePojoAddedList);

            // A section title is hidden only when its adapter is still empty after the merge.
            if (deviceFindResultAddedAdapter.getData().isEmpty()) {
                binding.tvWlanTitle.setVisibility(View.GONE);
            }
            if (deviceFindResultAddAdapter.getData().isEmpty()) {
                binding.tvWlanAddTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the same list object as wlanDevicePojoList, which checkDevExistenceResult removes
     * entries from.
     */
    @Override
    public void checkDeviceAddable(List<DevicePojo> xmAllDeviceInfos) {
        // Loading is hidden here, before any existence result has come back.
        hideLoading();
        if (xmAllDeviceInfos.isEmpty()) {
            binding.tvWlanAddTitle.setVisibility(View.GONE);
            binding.tvWlanTitle.setVisibility(View.GONE);
        } else {
            // One presenter check per device, all against the group id from the intent.
            for (DevicePojo data : xmAllDeviceInfos) {
                mPresenter.checkDeviceExistence(userGroupResp.getId(), data);
            }
        }
    }

    @Override
    public void error(String message) {
        hideLoading();
        ToastUtils.showLong(this, message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void getDeviceTokenByTCSResult(String deviceToken, int errorCode) {
        hideLoading();
        // A non-empty token from the TCS lookup becomes the admin token; otherwise the device gets
        // user "admin" with the MD5 of an empty password, and the error code is logged. Either way
        // the naming screen opens.
        if (!StringUtils.isStringNULL(deviceToken)) {
            deviceInfo.setAdminToken(deviceToken);
        } else {
            deviceInfo.setDevUserName("admin");
            deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(""));
            mPresenter.addGetDevRandomUserEventLog(deviceInfo.getDeviceNo(), 5, "error_code", errorCode + "");
        }
        DevSetNameActivity.start(this, deviceInfo, userGroupResp, false, true, 5);

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Intent extras must be read first, because every adapter takes userGroupResp.getId() and a
     * missing group extra throws here.
     */
    @Override
    public void initView() {
        xmAllDevInfos = getIntent().getParcelableArrayListExtra("device");
        userGroupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        // Taps in the added and add lists do the same thing: tag the group id, remember the device
        // and ask the presenter for a random user.
        deviceFindResultAddedAdapter = new DeviceFindResultAdapter(userGroupResp.getId(), false, new DeviceFindResultAdapter.ItemClickListener() {
            @Override
            public void hideActivityLoadingDialog() {
                hideLoading();
            }

            @Override
            public void onItemClick(int position, GroupDeviceListResp deviceListResp) {
                showLoading();
                deviceListResp.setUserGroupId(userGroupResp.getId());
                deviceListResp.setRoomId(deviceListResp.getRoomId());
                //获取设备随机用户
                mPresenter.getRandomUser(deviceListResp.getDeviceNo());
                deviceInfo = deviceListResp;
            }

            @Override
            public void showActivityLoadingDialog() {
                showLoading();
            }
        });
        // Only this adapter is built with the true flag, and its taps skip the random-user flow
        // and go straight to network setup.
        deviceFindResultBLEAdapter = new DeviceFindResultAdapter(userGroupResp.getId(), true, new DeviceFindResultAdapter.ItemClickListener() {
            @Override
            public void hideActivityLoadingDialog() {
                hideLoading();
            }

            @Override
            public void onItemClick(int position, GroupDeviceListResp devInfo) {
                // The connect type is cleared before the door-lock check; BLE door locks go to
                // Wi-Fi config, all other BLE devices to router setup.
                devInfo.setConnectType("");
                if (LocalDataManager.getInstance().isBleDoorlock(devInfo)) {
                    DeviceAddWifiConfigActivity.start(LocalDeviceManagerActivity.this, devInfo, userGroupResp, true, false);
                } else {
                    DeviceAddRouteSettingActivity.start(LocalDeviceManagerActivity.this, devInfo, userGroupResp, true);
                }
            }

            @Override
            public void showActivityLoadingDialog() {
                showLoading();
            }
        });
        deviceFindResultAddAdapter = new DeviceFindResultAdapter(userGroupResp.getId(), false, new DeviceFindResultAdapter.ItemClickListener() {
            @Override
            public void hideActivityLoadingDialog() {
                hideLoading();
            }

            @Override
            public void onItemClick(int position, GroupDeviceListResp deviceListResp) {
                showLoading();
                deviceListResp.setUserGroupId(userGroupResp.getId());
                deviceListResp.setRoomId(deviceListResp.getRoomId());
                //获取设备随机用户
                mPresenter.getRandomUser(deviceListResp.getDeviceNo());
                deviceInfo = deviceListResp;
            }

            @Override
            public void showActivityLoadingDialog() {
                showLoading();
            }
        });
        // Loading is shown before sorting, and checkDeviceAddable hides it again.
        showLoading();
        sortDevByAddType();
        binding.ryBleList.setAdapter(deviceFindResultBLEAdapter);
        binding.ryWlanList.setAdapter(deviceFindResultAddedAdapter);
        binding.ryAddList.setAdapter(deviceFindResultAddAdapter);
    }

    @Override
    public void killMyself() {
        this.finish();
    }

    /**
     * Runs from a delayed post, so it uses whatever deviceInfo holds after the 3-second wait.
     */
    private void retryGetRandomUser() {
        if (mPresenter != null) {
            mPresenter.getRandomUser(deviceInfo.getDeviceNo());
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * On success, "AdminToken" is read from the JSON. If it is present, the token is stored in the
     * SDK and on the device; if it is absent, the locally cached user name and MD5 of the cached
     * password are used instead.
     */
    @Override
    public void onChangeRandomUserResult(boolean success, int errCode, String devId, String json) {
        if (success) {
            hideLoading();
            String encToken = null;
            if (json != null) {
                // A parse failure is only printed, so bad JSON falls through to the
                // cached-credential branch.
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(json);
                    if (jsonObject.containsKey("AdminToken")) {
                        encToken = jsonObject.getString("AdminToken");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (encToken != null) {
                deviceInfo.setAdminToken(encToken);
                FunSDK.DevSetLocalEncToken(deviceInfo.getDeviceNo(), encToken);
                DevSetNameActivity.start(this, deviceInfo, userGroupResp, false, true, 5);
                finish();
            } else {
                deviceInfo.setDevUserName(FunSDK.DevGetLocalUserName(deviceInfo.getDeviceNo()));
                deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(deviceInfo.getDeviceNo())));
                DevSetNameActivity.start(this, deviceInfo, userGroupResp, false, true, 5);
                finish();
            }
        } else if (isFirstReSet) {
            mPresenter.setIOTDevPwd(deviceInfo.getDeviceNo(), deviceInfo.getPid());
            isFirstReSet = false;
        } else {
            // A second failure logs the error and shows a dialog; dismissing it closes every
            // activity except the one loaded by reflection, then closes this one.
            hideLoading();
            mPresenter.addChangeDevRandomUserEventLog(deviceInfo.getDeviceNo(), 5, "random", "random", "error_code", errCode + "");
            DialogUtil dialog = new DialogUtil(LocalDeviceManagerActivity.this, getString(R.string.common_dialog_title), getString(R.string.device_add_reset_pwd_error_tips), true, true);
            dialog.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onDismiss() {
                    ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();

                }
            });
            dialog.show();
        }
    }

    /**
     * On success, IoT devices (judged by pid) log in first and take their stored encrypted token.
     * Other devices go to the password screen.
     */
    @Override
    public void onGetRandomUserResult(boolean isSuccess, int errorCode) {
        if (isSuccess) {
            //先去鉴权
            if (LocalDataManager.getInstance().isIOTDevByPid(deviceInfo.getPid())) {
                OnDevManagerListener listener = new OnDevManagerListener() {
                    @Override
                    public void onSuccess(String devId, int msgId, Object obj) {
                        hideLoading();
                        String encToken = FunSDK.DevGetLocalEncToken(deviceInfo.getDeviceNo());
                        deviceInfo.setAdminToken(encToken);
                        DevSetNameActivity.start(LocalDeviceManagerActivity.this, deviceInfo, userGroupResp, false, true, 5);
                        finish();
                    }

                    @Override
                    public void onFailed(String devId, int network, String reason, int nErrId) {
                        // Login failure spends one retry and asks for a random user again after
                        // 3000 ms. Once the counter reaches zero, the TCS device token is
                        // requested instead.
                        if (retryTimeGetRanPwd > 0) {
                            retryTimeGetRanPwd--;
                            //延迟3秒后重新获取随机用户
                            new android.os.Handler().postDelayed(() -> retryGetRandomUser(), 3000);
                        } else {
                            if (mPresenter != null) {
                                mPresenter.getDeviceToken(deviceInfo.getDeviceNo());
                            }
                        }
                    }
                };
                // The listener's callbacks decide the next step, so loading stays visible until
                // one of them runs.
                DeviceManager.getInstance().loginDev(deviceInfo.getDeviceNo(), listener);
            } else {
                hideLoading();
                DevSetPwdActivity.start(this, deviceInfo, userGroupResp, true, false, true, 5);
                finish();
            }

        } else {
            // Example: with the counter at 3, failures retry at 3, 2 and 1, leaving 0. The fourth
            // failure then takes the fallback below, so there are at most four random-user
            // requests in total.
            if (retryTimeGetRanPwd > 0) {
                new Handler().postDelayed(() -> retryGetRandomUser(), 3000);
                retryTimeGetRanPwd--;
            } else if (deviceInfo.getPid() != null) {
                if (LocalDataManager.getInstance().isIOTDevByPid(deviceInfo.getPid())) {
                    if (mPresenter != null) {
                        mPresenter.getDeviceToken(deviceInfo.getDeviceNo());
                    }
                } else {
                    hideLoading();
                    deviceInfo.setDevUserName("admin");
                    deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(""));
                    mPresenter.addGetDevRandomUserEventLog(deviceInfo.getDeviceNo(), 5, "error_code", errorCode + "");
                    DevSetNameActivity.start(this, deviceInfo, userGroupResp, false, true, 5);
                }
            } else {
                // A null pid skips the IoT check and goes straight to user "admin" with the MD5 of
                // an empty password.
                hideLoading();
                deviceInfo.setDevUserName("admin");
                deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(""));
                mPresenter.addGetDevRandomUserEventLog(deviceInfo.getDeviceNo(), 5, "error_code", errorCode + "");
                DevSetNameActivity.start(this, deviceInfo, userGroupResp, false, true, 5);
            }
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter, which every callback above needs.
        DaggerHomeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_find_dev);
    }

    /**
     * Network type 2 goes to the BLE list; any other value is treated as WLAN.
     */
    public void sortDevByAddType() {
        for (DevicePojo object : xmAllDevInfos) {
            if (object.getNetWorkType() == 2) {
                bleDevicePojoList.add(object);
            } else {
                wlanDevicePojoList.add(object);
            }
        }
        deviceFindResultBLEAdapter.addDataWithSort(bleDevicePojoList);
        // The BLE title is hidden when no BLE device was added.
        if (deviceFindResultBLEAdapter.getData().isEmpty()) {
            binding.tvBleTitle.setVisibility(View.GONE);
        }
        // Starts the per-device existence checks whose callbacks fill the two WLAN lists.
        checkDeviceAddable(wlanDevicePojoList);
    }
}
