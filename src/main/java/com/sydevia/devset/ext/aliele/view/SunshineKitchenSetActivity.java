/*
 * Screen for turning a device's GB28181 setting on or off and showing its SIP parameters.
 * MyOnCreate binds the views, attaches the listeners, and then initData builds the presenter from
 * the intent's devId. After that, the presenter drives the screen through the three view callbacks
 * at the end of the class. Every path that shows the loading dialog relies on one of those
 * callbacks to hide it. The switch handler and every callback use the presenter field, which is
 * only set in initData.
 */
package com.sydevia.devset.ext.aliele.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.ext.aliele.contract.SunshineKitchenSetContract;
import com.sydevia.devset.ext.aliele.presenter.SunshineKitchenSetPresenter;

public class SunshineKitchenSetActivity extends BaseActivity implements SunshineKitchenSetContract.ISunshineKitchenView {
    private XTitleBar xbTitle;
    private LinearLayout llSunshineKitchen;
    private ListSelectItem listSunshineKitchen, listSipServerNo, listSipServerDns, listSipServerIp, listSipServerPort, listSipConnectPwd,
            listSipDeviceNo, listSipLocalPort, listGb28181Test;

    private SunshineKitchenSetPresenter presenter;

    private void initData() {
        Intent intent = getIntent();
        // A missing intent means there is no device id, so the screen closes before any presenter
        // exists.
        if (intent == null) {
            finish();
            return;
        }
        // This dialog stays up until the presenter answers through onUpdateGB28181Switch or
        // onSaveConfigResult.
        showLoadingDialog();
        String devId = intent.getStringExtra("devId");
        presenter = new SunshineKitchenSetPresenter(devId, this);
        // The tip holds a play address with the device id inserted, and the copy handler puts it
        // on the clipboard.
        listGb28181Test.setTip(String.format("https://live.video-host.example/ele/%s?type=play", devId));
    }

    private void initListener() {
        xbTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        // Taps on the switch image are forwarded to the row's own click, so both paths run the
        // same save logic.
        listSunshineKitchen.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem mListSelectItem, View view) {
                listSunshineKitchen.performClick();
            }
        });
        listSunshineKitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // A right value of 1 shows the SIP panel, hides the divider and saves the setting
                // as enabled. Any other value hides the panel, restores the divider and saves it
                // as disabled.
                if (listSunshineKitchen.getRightValue() == 1) {
                    llSunshineKitchen.setVisibility(View.VISIBLE);
                    listSunshineKitchen.setShowBottomLine(false);
                    presenter.saveConfig(true);
                } else {
                    llSunshineKitchen.setVisibility(View.GONE);
                    listSunshineKitchen.setShowBottomLine(true);
                    presenter.saveConfig(false);
                }
            }
        });
        listGb28181Test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // If no clipboard service is returned, nothing is copied and no toast appears.
                if (clipboard != null) {
                    clipboard.setText(listGb28181Test.getTip());
                    ToastUtils.showLong(SunshineKitchenSetActivity.this, FunSDK.TS("TR_Copy_Success"));
                }
            }
        });
    }

    private void initView() {
        xbTitle = findViewById(R.id.dev_set_sunshine_kitchen_title);
        listSunshineKitchen = findViewById(R.id.lis_sunshine_kitchen_switch);
        llSunshineKitchen = findViewById(R.id.ll_sunshine_kitchen);
        listSipServerNo = findViewById(R.id.lis_sip_server_no);
        listSipServerDns = findViewById(R.id.lis_sip_server_dns);
        listSipServerIp = findViewById(R.id.lis_sip_server_ip);
        listSipServerPort = findViewById(R.id.lis_sip_server_port);
        listSipConnectPwd = findViewById(R.id.lis_sip_conncet_pwd);
        listSipDeviceNo = findViewById(R.id.lis_sip_device_no);
        listSipLocalPort = findViewById(R.id.lis_sip_local_port);
        listGb28181Test = findViewById(R.id.lis_gb28181_test);
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ext_aliele_sunshine_kitchen_set);
        initView();
        initListener();
        initData();
    }

    @Override
    public void OnClicked(int id) {

    }

    /**
     * SDK results for this screen are handled by the presenter, so this override ignores them.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This callback mirrors the layout rule of the switch handler and then fills every SIP row
     * from the presenter's getters. If a getter or setter throws, the exception is printed and the
     * rows after it keep their old text.
     */
    @Override
    public void onUpdateGB28181Switch(boolean isChecked) {
        hideLoadingDialog();
        try {
            listSunshineKitchen.setRightImage(isChecked ? 1 : 0);
            listSunshineKitchen.setShowBottomLine(!isChecked);
            llSunshineKitchen.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            listSipServerNo.setRightText(presenter.getServerNo());
            listSipServerDns.setRightText(presenter.getServerDNS());
            listSipServerIp.setRightText(presenter.getServerIP());
            listSipServerPort.setRightText(presenter.getServerPort());
            listSipDeviceNo.setRightText(presenter.getDeviceNo());
            listSipLocalPort.setRightText(presenter.getPort());
            listSipConnectPwd.setRightText(presenter.getConnectPwd());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveConfigResult(boolean isSuccess) {
        hideLoadingDialog();
        if (isSuccess) {
            ToastUtils.showLong(this, FunSDK.TS("TR_Synchronous_Data_S"));
        } else {
            ToastUtils.showLong(this, FunSDK.TS("TR_Synchronous_Data_F"));
        }
    }

    @Override
    public void onSynchronousData() {
        showLoadingDialogWithContent(FunSDK.TS("TR_Synchronous_Data"));
        presenter.saveConfig(true);
    }
}
