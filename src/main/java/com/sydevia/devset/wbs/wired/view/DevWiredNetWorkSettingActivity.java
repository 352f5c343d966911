/*
 * On create, shows a loading dialog and requests NetWork.NetCommon for the whole device (channel
 * -1). OnFunSDKResult hides the dialog for the matching answer, then either shows the SDK error or
 * fills the four rows. Nothing here edits or saves the config, and OnClicked does nothing.
 */
package com.sydevia.devset.wbs.wired.view;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * The base station's wired network state: its address, mask, gateway and MAC, from the device's
 * common network config.
 */
public class DevWiredNetWorkSettingActivity extends BaseActivity {
    private static final String NET_COMMON = "NetWork.NetCommon";
    private ListSelectItem mLsiIp;
    private ListSelectItem mLsiMask;
    private ListSelectItem mLsiGateway;
    private ListSelectItem mLsiMac;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dev_wired_network_setting);
        XTitleBar titleBar = findViewById(R.id.xb_wired_network_title);
        titleBar.setLeftClick(this::finish);
        mLsiIp = findViewById(R.id.lsi_wired_ip);
        mLsiMask = findViewById(R.id.lsi_wired_mask);
        mLsiGateway = findViewById(R.id.lsi_wired_gateway);
        mLsiMac = findViewById(R.id.lsi_wired_mac);
        // Hidden only when the matching answer arrives, whether it succeeded or failed.
        showLoadingDialog();
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), NET_COMMON, 1024, -1, 8000, 0);
    }

    @Override
    public void OnClicked(int id) {
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Any other answer is ignored and leaves the dialog showing.
        if (msg.what == 5128 && StringUtils.contrast(NET_COMMON, msgContent.str)) {
            hideLoadingDialog();
            if (msg.arg1 < 0) {
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                return 0;
            }
            // The reply is an object whose key is the config name; a reply without that key leaves
            // the rows unchanged.
            JSONObject netCommon = JSON.parseObject(G.ToString(msgContent.pData)).getJSONObject(NET_COMMON);
            if (netCommon != null) {
                // A missing field gives null from getString, and that null is what the row
                // receives.
                mLsiIp.setRightText(netCommon.getString("HostIP"));
                mLsiMask.setRightText(netCommon.getString("Submask"));
                mLsiGateway.setRightText(netCommon.getString("GateWay"));
                mLsiMac.setRightText(netCommon.getString("MAC"));
            }
        }
        return 0;
    }
}
