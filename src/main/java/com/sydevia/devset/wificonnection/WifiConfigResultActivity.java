/*
 * Builds a NetWork.Wifi config from the SSID and password passed in the intent, sends it to the
 * device whose serial number the intent holds, and shows the outcome. startActivity packs the
 * three extras under the keys that MyOnCreate reads back. MyOnCreate shows a loading dialog and
 * starts the send. OnFunSDKResult hides the dialog and writes success or failure when the message
 * with what 5129 arrives.
 */
package com.sydevia.devset.wificonnection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.NetWorkWiFiBean;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * Sends the chosen Wi-Fi (NetWork.Wifi: SSID and password) to the device and shows whether the
 * device took it.
 */
public class WifiConfigResultActivity extends BaseActivity {
    private TextView mTvResult;

    /**
     * Callers must go through this method, since it writes the extras under exactly the three
     * names MyOnCreate reads.
     */
    public static void startActivity(Activity activity, String devSN, String ssid, String pwd) {
        Intent intent = new Intent(activity, WifiConfigResultActivity.class);
        intent.putExtra("current_sn", devSN);
        intent.putExtra("WIFI_SSID", ssid);
        intent.putExtra("WIFI_PWD", pwd);
        activity.startActivity(intent);
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_config_result);
        XTitleBar title = findViewById(R.id.wifi_config_result_title);
        title.setLeftClick(this::finish);
        mTvResult = findViewById(R.id.tv_wifi_config_result);
        NetWorkWiFiBean wifiBean = new NetWorkWiFiBean();
        wifiBean.setSsid(getIntent().getStringExtra("WIFI_SSID"));
        wifiBean.setKeys(getIntent().getStringExtra("WIFI_PWD"));
        showLoadingDialog();
        // The bean goes out as JSON under the NetWork.Wifi name, and only its SSID and Keys are
        // set here.
        FunSDK.DevSetConfigByJson(GetId(), getIntent().getStringExtra("current_sn"), "NetWork.Wifi",
                HandleConfigData.getSendData("NetWork.Wifi", wifiBean), -1, 8000, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.what == 5129) {
            hideLoadingDialog();
            // A non-negative arg1 counts as success; a negative one is also passed to ErrorManager
            // together with the message's string.
            if (msg.arg1 >= 0) {
                mTvResult.setText(FunSDK.TS("search_config_success"));
            } else {
                mTvResult.setText(FunSDK.TS("search_config_failed"));
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
            }
        }
        return 0;
    }
}
