/*
 * Collects the router's Wi-Fi name and password for a new device and picks the next setup screen.
 * initView reads the device, family and BLE flag from the intent and fills the name from the
 * phone's current Wi-Fi. The next-step button then checks the name and branches on the device's
 * connect type.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ToastUtils;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDeviceRouteSettingLayoutBinding;

/**
 * The router's Wi-Fi for a new device: its name (the phone's Wi-Fi by default) and password. A
 * device set up by QR code (connect type "2") goes on to the QR code steps, any other to the Wi-Fi
 * configuration.
 */
public class DeviceAddRouteSettingActivity extends BaseActivity<ActivityDeviceRouteSettingLayoutBinding, HomePresenter> implements HomeContract.View {
    private GroupDeviceListResp deviceInfo;
    private UserGroupResp groupResp;
    private boolean isBLE;

    public static void start(Context context, GroupDeviceListResp deviceInfo, UserGroupResp groupResp, boolean isBLE) {
        Intent intent = new Intent(context, DeviceAddRouteSettingActivity.class);
        intent.putExtra("device", deviceInfo);
        intent.putExtra("group", groupResp);
        intent.putExtra("isBLE", isBLE);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_route_setting_title);
    }

    @Override
    public void initView() {
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device");
        groupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        isBLE = getIntent().getBooleanExtra("isBLE", false);
        // getSSID wraps a known name in quotes, such as "\"Home\"", and the replace turns it into
        // Home. When the phone reports UNKNOWN_SSID, the field is left empty for the user to type.
        WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo();
        if (wifiInfo != null && !WifiManager.UNKNOWN_SSID.equals(wifiInfo.getSSID())) {
            binding.etSsid.setText(wifiInfo.getSSID().replace("\"", ""));
        }
        binding.tvNextStep.setOnClickListener(v -> {
            // The name is trimmed but the password is not, so any spaces in the password are kept.
            String ssid = binding.etSsid.getText().toString().trim();
            String wifiPwd = binding.etWifiPwd.getText().toString();
            // An empty name stops here with a toast; an empty password is allowed.
            if (ssid.isEmpty()) {
                ToastUtils.showShort(this, R.string.device_add_wifi_name_empty);
                return;
            }
            // Any connect type string containing the character 2, such as "1,2", takes the QR
            // path. A null connect type, or one without a 2, goes to Wi-Fi configuration.
            if (deviceInfo.getConnectType() != null && deviceInfo.getConnectType().contains("2")) {
                // The keys "ssid" and "wifiPwd" must match the ones
                // DeviceAddQRCodeWithWifiActivity reads from qrCodeInfo.
                Bundle qrCodeInfo = new Bundle();
                qrCodeInfo.putString("ssid", ssid);
                qrCodeInfo.putString("wifiPwd", wifiPwd);
                DeviceAddOpenQRCodeActivity.start(this, deviceInfo, groupResp, qrCodeInfo);
            } else {
                // Only this branch passes isBLE on; the QR path does not carry it.
                DeviceAddWifiConfigActivity.start(this, deviceInfo, groupResp, ssid, null, wifiPwd, 1, isBLE);
            }
        });
    }
}
