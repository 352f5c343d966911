/*
 * Turns the Wi-Fi name and password from the qrCodeInfo bundle into a QR code image, arms a
 * two-minute timeout on a main-looper Handler and starts the presenter's quick Wi-Fi setup. When
 * the presenter reports the device, the timeout is cancelled, the device's number, MAC and family
 * are copied into deviceInfo, and getRandomUser runs. Each later presenter result is stored in a
 * flag and posted to the handler. Those tasks go on to the password screen or, for IoT devices, to
 * setIOTDevPwd and then naming. Every failure path ends in ResultCallback's dialog, which closes
 * the screen.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.mobile.utils.XUtils;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDeviceQrCodeWithWifiLayoutBinding;

/**
 * Shows the QR code holding the router's Wi-Fi for the new device to scan, then waits for the
 * device to join the Wi-Fi and log in with its setup account; it then goes on to its password
 * (or, for an IoT device, its name). Without a device within two minutes the setup fails.
 */
public class DeviceAddQRCodeWithWifiActivity extends BaseActivity<ActivityDeviceQrCodeWithWifiLayoutBinding, HomePresenter> implements HomeContract.View {
    /**
     * 120 * 1000 = 120000 milliseconds, the two minutes postDelayed waits before the failure runs.
     */
    private static final long WAIT_DEVICE_TIME = 120 * 1000;
    private static final int ADD_MODE_QR_CODE = 2;
    /**
     * One handler holds both the timeout and every posted result task, so
     * removeCallbacksAndMessages(null) clears all of them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * An inner class instance, so its dialog and finish act on this screen.
     */
    private final ResultCallback resultCallback = new ResultCallback();
    private GroupDeviceListResp deviceInfo;
    private UserGroupResp groupResp;
    /**
     * Written by the result callbacks just before their task is posted; the task reads them on the
     * main thread.
     */
    private boolean isGetUserSuccess;
    private boolean isChangeUserSuccess;

    /** The failure of the setup, run when no device answered or the Wi-Fi was refused. */
    public class ResultCallback {
        public void onFailedTask() {
            // stopGetQRConfigDevInfo ends the presenter's wait for the device before the dialog
            // appears. Confirming the dialog is how this path closes the screen.
            hideLoading();
            mPresenter.stopGetQRConfigDevInfo();
            new DialogUtil(DeviceAddQRCodeWithWifiActivity.this, getString(R.string.common_dialog_title),
                    getString(R.string.device_add_connect_wifi_failed_with_empty_data), false, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * The device and group travel as Serializable extras, and qrCodeInfo must hold "ssid" and
     * "wifiPwd". initView reads all of them by these keys.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo, UserGroupResp groupResp, Bundle qrCodeInfo) {
        Intent intent = new Intent(context, DeviceAddQRCodeWithWifiActivity.class);
        intent.putExtra("device", deviceInfo);
        intent.putExtra("group", groupResp);
        intent.putExtra("qrCodeInfo", qrCodeInfo);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_IPC_title_4);
    }

    @Override
    public void initView() {
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device");
        groupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        // getBundleExtra gives null when the extra is missing, and the next line would then throw,
        // so callers must always pass this bundle.
        Bundle qrCodeInfo = getIntent().getBundleExtra("qrCodeInfo");
        String ssid = qrCodeInfo.getString("ssid");
        String wifiPwd = qrCodeInfo.getString("wifiPwd");
        try {
            // The payload is "S:" plus the name, a newline, then "P:" plus the password. Name Home
            // and password 1234 give "S:Home\nP:1234", drawn with size 600.
            binding.ivQrCode.setImageBitmap(XUtils.createCode("S:" + ssid + "\nP:" + wifiPwd, null, BarcodeFormat.QR_CODE, 600));
        } catch (WriterException e) {
            // A failed encoding ends here, before the timeout is armed or the setup starts.
            resultCallback.onFailedTask();
            return;
        }
        // Armed before the setup starts, so a device that never appears still ends in the failure
        // dialog.
        handler.postDelayed(new DeviceAddQRCodeWithWifiActivityFailedRunnable(resultCallback), WAIT_DEVICE_TIME);
        mPresenter.startQuickWiFiSet(null, this, ssid, wifiPwd, 1, null, deviceInfo, groupResp);
    }

    @Override
    public void quickSetWifiSuccess(GroupDeviceListResp found, UserGroupResp group) {
        // Cancels the timeout first; otherwise a late timeout could show the failure dialog over
        // the next steps.
        handler.removeCallbacksAndMessages(null);
        // found supplies only the device number and MAC, and group supplies the family id. The
        // rest of deviceInfo stays as it was passed in.
        deviceInfo.setDeviceNo(found.getDeviceNo());
        deviceInfo.setMac(found.getMac());
        deviceInfo.setUserGroupId(group.getId());
        showLoading();
        mPresenter.getRandomUser(deviceInfo.getDeviceNo());
    }

    @Override
    public void connectWiFiFailed(String message, int errorCode) {
        // Drops the pending timeout, then posts the failure, so the dialog shows once and on the
        // main thread.
        handler.removeCallbacksAndMessages(null);
        handler.post(new DeviceAddQRCodeWithWifiActivityFailedRunnable(resultCallback));
    }

    @Override
    public void onGetRandomUserResult(boolean isSuccess, int errorCode) {
        // Stored before the post, because the posted task reads this flag when it runs.
        isGetUserSuccess = isSuccess;
        handler.post(new DeviceAddQRCodeWithWifiActivityGetUserRunnable(this));
    }

    public void onGetRandomUserResultTask() {
        if (!isGetUserSuccess) {
            resultCallback.onFailedTask();
        } else if (LocalDataManager.getInstance().isIOTDevByPid(deviceInfo.getPid())) {
            mPresenter.setIOTDevPwd(deviceInfo.getDeviceNo(), deviceInfo.getPid());
        } else {
            hideLoading();
            // finish removes this screen, so Back from the password step skips the QR code.
            DevSetPwdActivity.start(this, deviceInfo, groupResp, true, false, false, ADD_MODE_QR_CODE);
            finish();
        }
    }

    @Override
    public void onChangeRandomUserResult(boolean isSuccess, int errorCode, String devId, String json) {
        isChangeUserSuccess = isSuccess;
        handler.post(new DeviceAddQRCodeWithWifiActivityChangeUserRunnable(this));
    }

    public void onChangeRandomUserResultTask() {
        if (!isChangeUserSuccess) {
            resultCallback.onFailedTask();
            return;
        }
        hideLoading();
        // The name and encrypted password are read from what FunSDK holds locally for this device
        // number after the account change.
        deviceInfo.setDevUserName(FunSDK.DevGetLocalUserName(deviceInfo.getDeviceNo()));
        deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(deviceInfo.getDeviceNo())));
        DevSetNameActivity.start(this, deviceInfo, groupResp, false, false, ADD_MODE_QR_CODE);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timeout and any queued task, so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
