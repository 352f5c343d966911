/*
 * Shows one instruction page for adding a wired device, then on "next" opens a QR scanner, asking
 * for the camera permission first if needed, and parses the scanned code into the
 * GroupDeviceListResp passed to start(). The parsed SN, user, password hash and pid are written
 * onto that shared deviceInfo object, and a bottom popup lists the device; tapping add there hands
 * it to the presenter's addDevToAccount. Presenter callbacks drive the rest: addDeviceToHome opens
 * a web UI or requests a token, getDeviceTokenByTCSResult stores the token or a local password and
 * calls addDevice, which logs into the device and opens the set-password or set-name screen. Each
 * rejected QR code shows a toast, closes every activity except the home activity looked up by
 * reflection, and finishes this one.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.JLinkCode;
import com.jf.arms.base.h5.H5WebViewActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.share.DevShareQrCodeInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.device.DeviceManager;
import com.mobile.utils.XUtils;
import com.utils.MobileInfoUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.dialog.HomeSearchDialog;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.sydevia.activity.adddevice.GoogleScanQRCodeActivity;
import com.sydevia.utils.ParseUrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDeviceDistributeNetWaysLayoutBinding;

public class DeviceAddWiredTipsActivity extends BaseActivity<ActivityDeviceDistributeNetWaysLayoutBinding, HomePresenter> implements HomeContract.View, HomeSearchDialog.HomeSearchItemListener {
    /**
     * Request code used both when starting the scanner and when matching its result in
     * onActivityResult.
     */
    private static final int REQUEST_SCAN_QRCODE_CODE = 1;
    /**
     * Pages for the view pager; initView adds exactly one inflated page.
     */
    private List<View> waysList = new ArrayList<>();
    /**
     * Read from the "device" extra, filled in by dealWithQRCodeInfo and onAdd, then handed to the
     * presenter and the next screens; every callback below reads and updates this one object.
     */
    private GroupDeviceListResp deviceInfo;
    private UserGroupResp groupResp;
    /**
     * Set only when the scanned code is a share URL; addDevice compares its device id with the
     * stored SN to skip the device login.
     */
    private DevShareQrCodeInfo devShareQrCodeInfo;
    /**
     * Retry budget for onGetRandomUserResult: failures seen at 3, 2 and 1 each schedule another
     * request, and the failure seen at 0 logs an event and falls back to addDevice.
     */
    private int retryTimeGetRanPwd = 3;
    private HomeSearchDialog searchDialog;
    /**
     * Device login user; reset to "admin" on every scan and restored to "admin" if the code leaves
     * it empty.
     */
    private String mLoginName;


    /**
     * initView reads both extras back with getSerializableExtra under the same "device" and
     * "group" keys.
     */
    public static void start(Context context, GroupDeviceListResp devResp, UserGroupResp groupResp) {
        Intent intent = new Intent(context, DeviceAddWiredTipsActivity.class);
        intent.putExtra("device", devResp);
        intent.putExtra("group", groupResp);
        context.startActivity(intent);
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_NVR_title_3);
    }

    @Override
    public void initView() {
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device");
        groupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        // Without the device extra there is nothing to fill from the QR code, so the screen closes
        // before any view is built.
        if (deviceInfo == null) {
            ToastUtils.showShort(this, getString(R.string.device_add_get_info_failed));
            finish();
            return;
        }

        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_station_destribute_ways_3, null, false);
        TextView tips2 = itemView.findViewById(R.id.tv_introduce);
        // The format string receives the device type name twice, once for each of its two
        // placeholders.
        tips2.setText(String.format(getString(R.string.station_add_tips_2), deviceInfo.getDeviceTypeName(),deviceInfo.getDeviceTypeName()));
        waysList.add(itemView);

        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));
        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so the scanner is not launched twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                //打开cmaera
                if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(DeviceAddWiredTipsActivity.this, GoogleScanQRCodeActivity.class);
                    intent.putExtra("add_dev_type", 11);
                    intent.putExtra("userGroup", groupResp);
                    startActivityForResult(intent, REQUEST_SCAN_QRCODE_CODE);
                } else {
                    DialogUtil dialog = new DialogUtil(DeviceAddWiredTipsActivity.this, getResources().getString(R.string.common_dialog_title),
                            getResources().getString(R.string.common_camera_permission_request_tips));
                    dialog.setDialogCallback(new DialogCallback() {
                        @Override
                        public void onConfirm() {

                            PermissionUtils.permission(Manifest.permission.CAMERA)
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(@NonNull List<String> granted) {
                                            Intent intent = new Intent(DeviceAddWiredTipsActivity.this, GoogleScanQRCodeActivity.class);
                                            intent.putExtra("add_dev_type", 11);
                                            intent.putExtra("userGroup", groupResp);
                                            startActivityForResult(intent, REQUEST_SCAN_QRCODE_CODE);
                                        }

                                        @Override
                                        public void onDenied(@NonNull List<String> grantedPermissions, @NonNull List<String> deniedForeverPermissions) {
                                            DialogUtil dialog = new DialogUtil(DeviceAddWiredTipsActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_camera_permission_denied)
                                                    , getString(R.string.common_cancel), getString(R.string.common_go_setting), false);
                                            dialog.setDialogCallback(new DialogCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    MobileInfoUtils.jumpToSettingsPermission(DeviceAddWiredTipsActivity.this);
                                                }
                                            });
                                            dialog.show();
                                        }
                                    })
                                    .request();
                        }
                    });
                    dialog.show();
                }
            }
        });

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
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
    public void killMyself() {
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public Activity getActivity() {
        return this;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner result is handled, and the scanned text is read from the
        // "Scan_QrCode_Result" extra.
        if (requestCode == REQUEST_SCAN_QRCODE_CODE && resultCode == RESULT_OK) {
            String qrCode = data.getStringExtra("Scan_QrCode_Result");
            //通过二维码的信息，查找设备信息
            dealWithQRCodeInfo(qrCode);
        }
    }

    /**
     * Accepts three formats: a string that FunSDK.DecDevInfo turns into comma-separated fields
     * whose first field passes XUtils.isSn, a URL carrying "shareInfo", or a URL carrying "sv".
     * All accepted formats converge on writing deviceInfo and then either showing the "already
     * added" dialog or the device popup.
     */
    private void dealWithQRCodeInfo(String qrCode) {
        if (StringUtils.isStringNULL(qrCode)) {
            ToastUtils.showShort(DeviceAddWiredTipsActivity.this, getString(R.string.common_sn_invalid));
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
            return;
        }
        String sn = "";//二维码中的SN
        String devLoginPassword = "";//二维码中密码
        String devPid = "";//二维码中pid

        int devType = 0;//二维码中设备类型(pid)

        mLoginName = "admin";

        try {
            //先判断是否是JLinkIOT格式二维码
            String configInfo = FunSDK.DecDevInfo(qrCode);
            String[] configArray = configInfo.split(",");
            if (configArray.length >= 5 && XUtils.isInteger(configArray[4])) {
                // Codes older than 30 minutes are refused: a timestamp of 1000 with a current time
                // of 2801 gives 1801 > 1800 and is rejected, while a difference of exactly 1800
                // still passes. The check runs only when field 4 exists and is an integer.
                if (System.currentTimeMillis() / 1000 - Long.parseLong(configArray[4]) > 30 * 60) {//失效检测
                    ToastUtils.showShort(this, getString(R.string.device_add_scan_qrcode_msgcode_invalid));
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                    return;
                }
            }
            if (configArray.length >= 7) {
                devPid = configArray[5];
                String content = configArray[6];
            }
            sn = configArray[0];
            // User and password are taken only with at least three fields; spaces are stripped
            // from the password, so "ab c" becomes "abc".
            if (configArray.length > 2) {
                mLoginName = configArray[1];
                devLoginPassword = configArray[2].replace(" ", "");
            }
            //判断该设备类型
            if (configArray.length > 3) {
                // A non-numeric field 3 throws NumberFormatException, which reaches the catch
                // below and rejects the code.
                devType = Integer.parseInt(configArray[3]);
            }
            // When decoding yields an empty string or the first field is not a valid SN, the code
            // is treated as a URL instead.
            if (TextUtils.isEmpty(configInfo) || !XUtils.isSn(sn)) {//判断是否是SN
                //判断是否是url格式
                if (!qrCode.contains("http")) {//如果不是
                    ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                    return;
                }
                // The URL's query parameters decide the branch: "shareInfo" first, then "sv",
                // anything else is rejected.
                HashMap<String, String> hashMap = ParseUrlUtils.parser(qrCode);
                if (hashMap.containsKey("shareInfo")) {//好友分享的二维码
                    // The share payload is decoded and parsed as JSON; its share time goes through
                    // the same 1800-second window as field 4 above.
                    String shareInfo = FunSDK.DecGeneralDevInfo(hashMap.get("shareInfo"));
                    devShareQrCodeInfo = JSON.parseObject(shareInfo, DevShareQrCodeInfo.class);


                    if (devShareQrCodeInfo != null) {
                        //判断二维码是否 30分钟以内有效
                        if (System.currentTimeMillis() / 1000 - devShareQrCodeInfo.getShareTimes() > 30 * 60) {
                            ToastUtils.showShort(this, getString(R.string.device_add_scan_qrcode_msgcode_invalid));
                            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            finish();
                            return;
                        }
                        // Values from the share payload replace anything taken from the
                        // comma-separated fields.
                        sn = devShareQrCodeInfo.getDevId();
                        devLoginPassword = devShareQrCodeInfo.getPwd();
                        devType = devShareQrCodeInfo.getDevType();
                    } else {
                        ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                        return;
                    }
                } else if (hashMap.containsKey("sv")) {//单独sn二维码
                    String sv = hashMap.get("sv");
                    // The "sv" value is decoded and parsed again as a query string to get sn, user
                    // and pwd.
                    String deviceInfo = FunSDK.DecQRCodeDevInfo(sv);
                    String sn2 = null, user2 = null, pwd2 = null;
                    HashMap<String, String> hashMap2 = ParseUrlUtils.parser(deviceInfo);
                    if (hashMap2 != null) {
                        sn2 = hashMap2.get("sn");
                        user2 = hashMap2.get("user");
                        pwd2 = hashMap2.get("pwd");
                    }
                    // When the sv payload has no usable SN, a toast is shown and the user is
                    // returned to home, as with the other rejections.
                    if (sn2 != null && sn2.length() > 0) {
                        if (XUtils.isSn(sn2)) {
                            sn = sn2;
                            if (!TextUtils.isEmpty(user2)) {
                                mLoginName = user2;
                            }
                            if (!StringUtils.isStringNULL(pwd2)) {
                                devLoginPassword = pwd2;
                            }
                            // A "dt" parameter on the outer URL overrides the device type; a
                            // non-numeric value is only logged and the earlier devType stays.
                            if (hashMap.containsKey("dt")) {
                                try {
                                    devType = Integer.parseInt(hashMap.get("dt"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            finish();
                            return;
                        }
                    } else {
                        ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                        return;
                    }
                } else {
                    ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                    return;
                }
            }
            // Password is stored as FunSDK.DevMD5Encrypt of what was found, so a code without a
            // password stores the hash of the empty string, which addDevice later tests for.
            deviceInfo.setUserGroupId(groupResp.getId());
            deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(devLoginPassword));
            if (StringUtils.contrast(mLoginName, "")) {
                mLoginName = "admin";
            }
            // An explicit pid from field 5 wins; otherwise the numeric type is used as text, e.g.
            // devType 0 gives "0".
            deviceInfo.setPid(TextUtils.isEmpty(devPid) ? String.valueOf(devType) : devPid);
            deviceInfo.setDevUserName(mLoginName);
            deviceInfo.setDeviceNo(sn);
            //判断该设备是否已添加
            List<String> deviceList = LocalDataManager.getInstance().getDevIdListByGroup(groupResp.getId());
            if (null == deviceList || deviceList.isEmpty()) {
                showDevInfoDlg(deviceInfo);
            } else if (deviceList.contains(sn)) {
                DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_add_already_have), true, true);
                dialogUtil.setDialogCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                    }
                });
                dialogUtil.show();
            } else {
                showDevInfoDlg(deviceInfo);
            }


        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        }
    }

    /**
     * Reached from getDeviceTokenByTCSResult and after the random-user retries run out. The SN is
     * checked again and a failure is logged through the presenter with the reason and the SN
     * before returning home.
     */
    @Override
    public void addDevice() {


        if (!XUtils.isSn(deviceInfo.getDeviceNo())) {
            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
            hideLoading();
            mPresenter.addGetDevRandomUserEventLog(deviceInfo.getDeviceNo(), 3,
                    "reason", "common_sn_invalid:" + deviceInfo.getDeviceNo());
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
            return;
        }

        // For a shared device whose SN matches the stored one, no device login happens and the
        // naming screen opens directly.
        if (devShareQrCodeInfo != null && StringUtils.contrast(deviceInfo.getDeviceNo(), devShareQrCodeInfo.getDevId())) {
            hideLoading();
            DevSetNameActivity.start(DeviceAddWiredTipsActivity.this, deviceInfo, groupResp, false, true, 3);
        } else {
            // Otherwise the device is logged in through loginDevByLowPower using the SN stored on
            // deviceInfo.
            DeviceManager.getInstance().loginDevByLowPower(deviceInfo.getDeviceNo(), new DeviceManager.OnDevManagerListener() {
                @Override
                public void onSuccess(String arg0, int arg1, Object arg2) {
                    Log.e(TAG, "Scan loginDev Success: " + arg1);
                    hideLoading();
                    //判断access token是否获取到 ，如果没获取到
                    if (StringUtils.contrastIgnoreCase(deviceInfo.getDevPassWord(), FunSDK.DevMD5Encrypt("")) && deviceInfo.getAdminToken() == null) {
                        DevSetPwdActivity.start(DeviceAddWiredTipsActivity.this, deviceInfo, groupResp, false, false, true, 3);
                    } else {
                        DevSetNameActivity.start(DeviceAddWiredTipsActivity.this, deviceInfo, groupResp, false, true, 3);
                    }
                }

                @Override
                public void onFailed(String arg0, int arg1, String arg2, int arg3) {
                    hideLoading();
                    // The failure toast appends arg3, and the presenter is asked to delete the
                    // device that addDevToAccount had added.
                    ToastUtils.showShort(DeviceAddWiredTipsActivity.this, getString(R.string.device_add_failed_pre) + arg3);
                    if (mPresenter != null) {
                        mPresenter.deleteDevice(deviceInfo, false);
                    }
                }
            });
        }
    }

    /**
     * Result of addDevToAccount. Success with a UI URL makes the device current and opens it in
     * the web view; success without one requests a device token whose answer arrives in
     * getDeviceTokenByTCSResult; failure shows errMsg in a dialog whose confirm returns home.
     */
    @Override
    public void addDeviceToHome(boolean state, String adminToken, String errMsg) {
        if (state) {
            String uiurl = deviceInfo.getUiUrl();
            if (uiurl != null) {
                LocalDataManager.getInstance().setCurrentDevId(deviceInfo.getDeviceNo());
                H5WebViewActivity.start(this, deviceInfo.getUiUrl(), deviceInfo);
                finish();
            } else {
                // 获取设备token
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.getDeviceToken(adminToken);
                }
            }

        } else {
            // The loading dialog shown by onAdd is closed before the failure dialog appears.
            hideLoading();

            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_add_failed_pre) + errMsg, true, false).setDialogCallback(new DialogCallback() {
                @Override
                public void onConfirm() {
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void getDeviceTokenByTCSResult(String token, int seq) {
        // A token is kept on deviceInfo for the password check in addDevice.
        if (token != null) {
            deviceInfo.setAdminToken(token);
        } else {
            // Without a token, the stored hash is saved as the device's local password with an
            // "MD5_" prefix, keyed by SN and user, before addDevice logs in.
            String newLoginPwd = "MD5_" + deviceInfo.getDevPassWord();
            DeviceManager.getInstance().setLocalDevPwd(deviceInfo.getDeviceNo(), deviceInfo.getDevUserName(), newLoginPwd);
        }
        addDevice();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Returns 0 without acting on any SDK message.
        return 0;
    }

    @Override
    public void onGetRandomUserResult(boolean b, int seq) {
        if (b) {
            hideLoading();
            DevSetPwdActivity.start(this, deviceInfo, groupResp, true,
                    false, true, 3);
        } else {
            if (retryTimeGetRanPwd > 0) {
                // Each retry is posted 3000 ms later on a Handler bound to the calling thread, and
                // is sent only if the presenter still exists.
                new Handler().postDelayed(() -> {
                    if (mPresenter != null) {
                        mPresenter.getRandomUser(deviceInfo.getDeviceNo());
                    }
                }, 3000);
                // The counter drops as each retry is scheduled, not when it runs.
                retryTimeGetRanPwd--;
            } else {
                mPresenter.addGetDevRandomUserEventLog(deviceInfo.getDeviceNo(), 3,
                        "error_code", seq + "");
                addDevice();
            }

        }
    }

    @Override
    public void onCancel() {

    }

    //弹出搜索到的设备结果
    public void showDevInfoDlg(GroupDeviceListResp deviceListResp) {
        //选择弹窗
        deviceListResp.setDeviceName(getString(R.string.common_device)  + deviceListResp.getDeviceNo().substring(deviceListResp.getDeviceNo().length() - 4));
        // A new dialog is built per scan and this activity receives its onAdd callback.
        searchDialog = new HomeSearchDialog(this);
        searchDialog.setHomeSearchItemListener(this);
        // The popup slides up from the bottom and cannot be dismissed by tapping outside, so the
        // user must pick an action in it.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(searchDialog).show();
        // The single device entry is added after the popup is shown, using the SN, generated name
        // and pid set above.
        searchDialog.addData(new DevicePojo(deviceListResp.getDeviceNo(), deviceListResp.getDeviceName(), "", deviceListResp.getPid(),
                -1));
    }

    //search 弹出框点击添加按钮
    @Override
    public void onAdd(DevicePojo checkSelected) {
        // Only a supported device is sent; the name from the popup is copied to deviceInfo first
        // so the account receives it, and the answer returns through addDeviceToHome.
        if (checkSelected.isSupport()) {
            deviceInfo.setDeviceName(checkSelected.getDeviceName());
            //先添加到后台
            showLoading();
            if (mPresenter != null) {
                mPresenter.addDevToAccount(deviceInfo, false, 3);
            }
        } else {
            // Unsupported devices only get a toast; nothing is sent to the presenter.
            ToastUtils.showShort(DeviceAddWiredTipsActivity.this, getString(JLinkCode.DEVICE_UNSUPPORT.getMessage()));
        }
    }

    @Override
    public void onChooseAdd(List<DevicePojo> checkSelected) {

    }

}
