/*
 * Collects the Wi-Fi password for the SSID passed in and, once location permission is granted,
 * checks the network's frequency before handing the SSID, password and device serial to
 * WifiConfigResultActivity. The password field is prefilled with the one stored for that SSID
 * through EncryptionManager, and the edited password is saved back before moving on. The config
 * button requests permission, permissionGranted starts the check, and networks between 4900 and
 * 5900 MHz are refused with a toast.
 */
package com.sydevia.devset.wificonnection;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.base.BasePermissionActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.manager.EncryptionManager;
import com.sydevia.utils.DeviceWifiManager;

/**
 * @function WIFI Config the view
 */
public class WifiConfigActivity extends BasePermissionActivity {

    EditText mTxtWifi;
    ButtonCheck mBcPsdShow;
    EditText mEtWifiPsd;
    XTitleBar mTitle;
    BtnColorBK mBtnWifiConfig;
    TextView mConnectQue;
    ImageView mImgWifiDrop;

    private String mWifiSsid;
    private String mDevSN;
    private String mWifiPwd;

    /**
     * The extra keys here must match the ones read back in initWifi.
     */
    public static void startActivity(Activity activity, String ssid, String currentSN) {
        Intent intent = new Intent(activity, WifiConfigActivity.class);
        intent.putExtra("WIFI_SSID", ssid);
        intent.putExtra("current_sn", currentSN);
        activity.startActivity(intent);
    }

    private void initView() {
        mTxtWifi = findViewById(R.id.wifi);
        mEtWifiPsd = findViewById(R.id.wifi_psd);
        mBcPsdShow = findViewById(R.id.psd_show);
        mTitle = findViewById(R.id.route_title);
        mBtnWifiConfig = findViewById(R.id.btn_route_set);
        mConnectQue = findViewById(R.id.connect_que);
        mImgWifiDrop = findViewById(R.id.wifi_drop);
    }

    private void initWifi() {
        mWifiSsid = getIntent().getStringExtra("WIFI_SSID");
        mDevSN = getIntent().getStringExtra("current_sn");
        // Prefills the field with the password saved earlier for this SSID.
        mWifiPwd = EncryptionManager.getInstance(WifiConfigActivity.this).getWiFiPwd(WifiConfigActivity.this, mWifiSsid);
        mTxtWifi.setText(mWifiSsid);
        mEtWifiPsd.setText(mWifiPwd);
        // The SSID comes fixed from the intent, so the help link and network dropdown are hidden.
        mConnectQue.setVisibility(View.GONE);
        mImgWifiDrop.setVisibility(View.GONE);

        mBtnWifiConfig.setOnClickListener(this);
        mBcPsdShow.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck view, boolean isChecked) {
                SetShowPsd(R.id.wifi_psd);
                return true;
            }
        });
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_route_set);
        initView();
        initWifi();
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.btn_route_set) {
            // Location permission is requested first; startSearch runs only from
            // permissionGranted.
            checkPermission(FunSDK.TS("No_Permission_ACCESS_FINE_LOCATION"), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void permissionForbidden(Permission permission) {
    }

    @Override
    protected void permissionGranted(Permission permission) {
        startSearch();
    }

    @Override
    protected void permissionResult(boolean isAllGranted, Permission permission) {
    }

    private void startSearch() {
        showLoadingDialog();
        // From Lollipop on, the frequency is read from the current connection; older versions look
        // up the scan result matching the SSID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WifiInfo curWifiInfo = DeviceWifiManager.getInstance(WifiConfigActivity.this).getWifiInfo();
            int freq = curWifiInfo.getFrequency();
            // Bounds are exclusive: a 2437 MHz network passes, while 5180 MHz falls inside and
            // stops here with a toast.
            if (freq > 4900 && freq < 5900) {
                hideLoadingDialog();
                ToastUtils.showShort(WifiConfigActivity.this, FunSDK.TS("Frequency_support"));
                return;
            }
            // The password is read only after the frequency passes, saved under this SSID, and
            // passed on before this screen closes.
            mWifiPwd = mEtWifiPsd.getText().toString();
            EncryptionManager.getInstance(WifiConfigActivity.this).saveWiFiPwd(WifiConfigActivity.this, mWifiPwd, mWifiSsid);
            WifiConfigResultActivity.startActivity(WifiConfigActivity.this, mDevSN, mWifiSsid, mWifiPwd);
            finish();
        } else {
            // The result arrives in a callback, which hides the loading dialog whatever it
            // returns.
            DeviceWifiManager.getInstance(WifiConfigActivity.this).getCurScanResult(mWifiSsid, new DeviceWifiManager.OnCurScanResultListener() {
                @Override
                public void onResult(ScanResult curScanResult) {
                    hideLoadingDialog();
                    // When no scan result matches the SSID, the dialog is hidden and the user
                    // stays on this screen with no message.
                    if (curScanResult != null) {
                        if (curScanResult.frequency > 4900 && curScanResult.frequency < 5900) {
                            ToastUtils.showShort(WifiConfigActivity.this, FunSDK.TS("Frequency_support"));
                            return;
                        }
                        mWifiPwd = mEtWifiPsd.getText().toString();
                        EncryptionManager.getInstance(WifiConfigActivity.this).saveWiFiPwd(WifiConfigActivity.this, mWifiPwd, mWifiSsid);
                        WifiConfigResultActivity.startActivity(WifiConfigActivity.this, mDevSN, mWifiSsid, mWifiPwd);
                        finish();
                    }
                }
            });
        }
    }

}
