/*
 * Puts the current NVR into pairing mode when the start button is clicked and takes it out again
 * when the screen is destroyed. Both steps go through sendPairCmd, which wraps an Action of Start
 * or Stop in a WifiNVRPairIPC command. OnFunSDKResult matches replies by what 5131 and the command
 * name. It sets isPairing on success, and onDestroy checks that flag before sending Stop.
 */
package com.sydevia.devset.wirelesspairing.view;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * Guides pairing a wireless camera with the current Wi-Fi NVR (ability
 * SupportAPPCtrlWifiNVRPairIPC): the start button puts the NVR into pairing mode, leaving the
 * screen takes it out again.
 */
public class WirelessPairingGuideActivity extends BaseActivity {
    private static final String CMD_PAIR = "WifiNVRPairIPC";
    /**
     * True once a Start reply succeeded; Stop is sent only then, so a failed or unanswered start
     * leaves nothing to undo.
     */
    private boolean isPairing;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wireless_pairing_guide);
        XTitleBar title = findViewById(R.id.wireless_pairing_title);
        title.setLeftClick(this::finish);
        findViewById(R.id.btn_start_pairing).setOnClickListener(this);
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.btn_start_pairing) {
            showLoadingDialog();
            sendPairCmd("Start");
        }
    }

    private void sendPairCmd(String action) {
        JSONObject pair = new JSONObject();
        pair.put("Action", action);
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1450, CMD_PAIR, -1, 8000,
                HandleConfigData.getSendData(CMD_PAIR, "0x08", pair).getBytes(), -1, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // The name check skips replies to other general commands. Replies that arrive while the
        // activity is finishing are dropped, and that includes the reply to the Stop sent from
        // onDestroy.
        if (msg.what == 5131 && CMD_PAIR.equals(msgContent.str) && !isFinishing()) {
            hideLoadingDialog();
            if (msg.arg1 >= 0) {
                isPairing = true;
                ToastUtils.showLong(this, FunSDK.TS("TR_Wireless_Pairing_Started"));
            } else {
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        if (isPairing) {
            sendPairCmd("Stop");
        }
        super.onDestroy();
    }
}
