/*
 * Lets the user switch a device between a base-station mode and a relay mode, which are stored in
 * the "WIFINVR.BaseStationMode" device config. On create the config is read through FunSDK, and
 * the reply reaches OnFunSDKResult, which parses it into mBaseStationMode and checks the matching
 * box. Checking a box runs onCheckedChanged, which unchecks the other box and, if the stored mode
 * differs, writes the new value and saves it. Each image view only forwards its clicks to its
 * check box. If saving fails, the config is read again.
 */
package com.sydevia.devset.wbs;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.BaseStationMode;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

public class RelayModeSwitchActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox mCbBaseStationMode;
    private ImageView mIvBaseStationMode;
    private CheckBox mCbRelayMode;
    private ImageView mIvRelayMode;
    /**
     * Device config object. It stays null until the first successful read, and onCheckedChanged
     * only saves when it is non-null, so taps before the read arrives change only the views.
     */
    private BaseStationMode mBaseStationMode;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_relay_mode_switch);

        initView();
        initData();
    }

    private void initData() {
        showLoadingDialog();
        // The reply arrives in OnFunSDKResult under the config read case, with msgContent.str
        // naming the config.
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "WIFINVR.BaseStationMode", 1024, -1, 8000, 0);
    }

    @Override
    public void OnClicked(int id) {

    }

    private void initView() {
        XTitleBar titleBar = findViewById(R.id.relay_mode_switch_title);
        titleBar.setLeftClick(this::finish);

        mCbBaseStationMode = findViewById(R.id.cb_base_station_mode);
        mCbRelayMode = findViewById(R.id.cb_relay_mode);
        mIvBaseStationMode = findViewById(R.id.iv_base_station_mode);
        mIvRelayMode = findViewById(R.id.iv_relay_mode);

        mCbBaseStationMode.setOnCheckedChangeListener(this);
        mCbRelayMode.setOnCheckedChangeListener(this);
        // These only ever check a box. Calling setChecked(true) on a box that is already checked
        // fires no change, so tapping the selected option does nothing.
        mIvBaseStationMode.setOnClickListener(v -> mCbBaseStationMode.setChecked(true));
        mIvRelayMode.setOnClickListener(v -> mCbRelayMode.setChecked(true));
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // config read result
            case 5128:
                hideLoadingDialog();
                if (msg.arg1 < 0) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                } else if (StringUtils.contrast("WIFINVR.BaseStationMode", msgContent.str)) {
                    HandleConfigData configData = new HandleConfigData();
                    if (configData.getDataObj(G.ToString(msgContent.pData), BaseStationMode.class)) {
                        mBaseStationMode = (BaseStationMode) configData.getObj();
                        // Values 1 and 2 both select the base-station box, 3 selects the relay
                        // box, and any other value leaves both unchecked. Checking a box here
                        // fires onCheckedChanged, but the stored mode already matches, so nothing
                        // is saved: for example, a read of 2 checks the base-station box, and the
                        // listener finds 2, so it skips the save.
                        if (mBaseStationMode.getBaseStaMode() == 1 || mBaseStationMode.getBaseStaMode() == 2) {
                            mCbBaseStationMode.setChecked(true);
                        } else if (mBaseStationMode.getBaseStaMode() == 3) {
                            mCbRelayMode.setChecked(true);
                        }
                    }
                }
                break;
            // config save result
            case 5129:
                hideLoadingDialog();
                if (msg.arg1 < 0) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    // Read the config again so the local object and check boxes match the device.
                    initData();
                } else if (StringUtils.contrast("WIFINVR.BaseStationMode", msgContent.str)) {
                    ToastUtils.showShort(this, getString(R.string.common_save_success));
                }
                break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only isChecked == true is acted on. Unchecking the other box calls back with false,
        // which is ignored, so the two boxes stay exclusive without looping.
        if (buttonView.getId() == R.id.cb_base_station_mode) {
            if (isChecked) {
                mIvBaseStationMode.setSelected(true);
                mCbRelayMode.setChecked(false);
                mIvRelayMode.setSelected(false);
                if (mBaseStationMode != null && mBaseStationMode.getBaseStaMode() != 1 && mBaseStationMode.getBaseStaMode() != 2) {
                    // Switching away from relay mode always writes 1; this code never writes 2.
                    mBaseStationMode.setBaseStaMode(1);
                    saveConfig();
                }
            }
        } else if (buttonView.getId() == R.id.cb_relay_mode) {
            if (isChecked) {
                mIvRelayMode.setSelected(true);
                mCbBaseStationMode.setChecked(false);
                mIvBaseStationMode.setSelected(false);
                if (mBaseStationMode != null && mBaseStationMode.getBaseStaMode() != 3) {
                    mBaseStationMode.setBaseStaMode(3);
                    saveConfig();
                }
            }
        }
    }

    private void saveConfig() {
        showLoadingDialog();
        // The whole config object is sent. The reply arrives as the config save result.
        FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "WIFINVR.BaseStationMode",
                HandleConfigData.getSendData("WIFINVR.BaseStationMode", "0x01", mBaseStationMode), -1, 8000, 0);
    }
}
