/*
 * Shows the settings menu for one device channel, where each list item opens another settings
 * screen. Loading waits until onChannelState first sees state 4 for the current device and
 * channel; initData then subscribes to ability updates. When the user is logged in by account, it
 * also asks for two abilities and sends a bypass command. The replies come to onDevAbilitySupport
 * and OnFunSDKResult, which reveal the PIR and alarm items. onDestroy removes the listener and
 * unregisters the SDK user.
 */
package com.sydevia.devset.wbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.ChannelSystemFunction;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BaseConfigActivity;
import com.mobile.base.presenter.BasePresenter;
import com.mobile.main.DataCenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.DevAboutChannelSettingActivity;
import com.sydevia.devset.DevBasicSettingActivity;
import com.sydevia.devset.DevRecordSettingActivity;
import com.sydevia.devset.idr.humandetection.HumanDetectionActivity;
import com.sydevia.devset.intelligentvigilance.view.IntelligentVigilanceActivity;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.utils.Define;

public class WbsChannelSettingActivity extends BaseConfigActivity implements DevAbilityManager.OnDevAbilityListener {

    private XTitleBar mTitle;
    private ListSelectItem mListBasic;
    private ListSelectItem mListAlarm;
    private ListSelectItem mListPir;// 人体检测
    private ListSelectItem mListRecord;
    private ListSelectItem mListGeneral;// 关于
    /**
     * SDK handle set in MyOnCreate. It is the sender of the bypass command and is unregistered in
     * onDestroy.
     */
    private int mUserId;
    private DevAbilityManager mDevAbilityManager;

    @Override
    protected boolean isNeedListenChnState() {
        return true;
    }

    /**
     * Events for other devices or channels are dropped. The inherited isChnStateInit flag makes
     * initData run only on the first state-4 event; later state changes are ignored.
     */
    public void onChannelState(String devId, int chnId, int state, boolean isSleep) {
        System.out.println("chnState:" + state);
        if (!StringUtils.contrast(GetCurDevId(), devId)) {
            return;
        }
        if (chnId != GetCurChnId()) {
            return;
        }
        if (state == 4 && !isChnStateInit) {
            initData();
            hideLoadingDialog();
            isChnStateInit = true;
        }
    }
    @Override
    protected boolean isNeedKeepAlive() {
        // For a known device this returns the Define.isWBS result for its type; an unknown device
        // defaults to true.
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
        if (null != devInfo) {
            return Define.isWBS(devInfo.st_7_nType);
        }
        return true;
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionResult(boolean hasPermission, Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {

    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wbs_channel_setting);
        initView();
        showLoadingDialog();
        // initData uses mUserId but runs later from onChannelState, so the id is already set by
        // then.
        mUserId = FunSDK.GetId(mUserId, this);
    }

    private void initView() {
        mTitle = findViewById(R.id.dev_set_title);
        mTitle.setLeftClick(this::finish);
        mListBasic = findViewById(R.id.basic_set);
        mListAlarm = findViewById(R.id.dync_alarm);
        mListPir = findViewById(R.id.human_detection_set);
        mListRecord = findViewById(R.id.record_set);
        mListGeneral = findViewById(R.id.general);

        mListBasic.setOnClickListener(this);
        mListAlarm.setOnClickListener(this);
        mListPir.setOnClickListener(this);
        mListRecord.setOnClickListener(this);
        mListGeneral.setOnClickListener(this);

        // The record item is always hidden. In this file the PIR and alarm items are only ever
        // made visible, never hidden again.
        mListRecord.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        mDevAbilityManager = DevAbilityManager.getInstance();
        // The "devId" extra takes priority, but the ability and channel callbacks compare against
        // GetCurDevId.
        String devId = intent.getStringExtra("devId");
        if (StringUtils.isStringNULL(devId)) {
            devId = GetCurDevId();
        }
        mDevAbilityManager.addListener(this);
        if (DataCenter.getInstance().isLoginByAccount(this)) {
            // The answers arrive through onDevAbilitySupport.
            mDevAbilityManager.updateDevAbilitySupport(devId, GetCurChnId(), "LowPowerCameraSupportPir", true);
            mDevAbilityManager.updateDevAbilitySupport(devId, GetCurChnId(), "SupportPeaInHumanPed", true);
            String pszBypass = SystemFunctionBean.getByPassJsonName(GetCurChnId());
            // This runs only when logged in by account; otherwise neither the ability requests nor
            // this command is sent. The reply is handled in OnFunSDKResult, where str must equal
            // the same bypass name.
            FunSDK.DevCmdGeneral(mUserId, devId, 1362, pszBypass, GetCurChnId(), 5000, null, 0, 0);
        }
        // The general item is shown only when the ability value is greater than 0.
        if (FunSDK.GetDevAbility(devId, "OtherFunction/SupportAPPGetCameraVersion") > 0) {
            mListGeneral.setVisibility(View.VISIBLE);
        } else {
            mListGeneral.setVisibility(View.GONE);
        }

    }

    @Override
    public void OnClicked(int id) {
        // An unmatched id leaves intent null, so nothing is started.
        Intent intent = null;
        if (id == R.id.basic_set) {
            intent = new Intent(this, DevBasicSettingActivity.class);
        } else if (id == R.id.dync_alarm) {
            intent = new Intent(this, IntelligentVigilanceActivity.class);
            intent.putExtra("isNvr", true);
        } else if (id == R.id.human_detection_set) {
            intent = new Intent(this, HumanDetectionActivity.class);
        } else if (id == R.id.record_set) {
            intent = new Intent(this, DevRecordSettingActivity.class);
        } else if (id == R.id.general) {
            intent = new Intent(this, DevAboutChannelSettingActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {

            // result of the channel bypass ability command
            case 5131:
                String pszBypass = SystemFunctionBean.getByPassJsonName(GetCurChnId());
                // Expects JSON shaped as {bypassName: {"OtherFunction": {"SupportPirAlarm":
                // true}}}. Only that path with a true value reveals the PIR item; a missing key or
                // false leaves it unchanged.
                if (!StringUtils.contrast(pszBypass, msgContent.str) || G.ToString(msgContent.pData) == null) {
                    break;
                }
                try {
                    JSONObject jsonObject = JSONObject.parseObject(G.ToString(msgContent.pData));
                    if (jsonObject != null && jsonObject.containsKey(pszBypass)) {
                        JSONObject jsonNewObj = jsonObject.getJSONObject(pszBypass);
                        if (jsonNewObj != null && jsonNewObj.containsKey("OtherFunction")) {
                            jsonNewObj = jsonNewObj.getJSONObject("OtherFunction");
                            if (jsonNewObj != null && jsonNewObj.containsKey("SupportPirAlarm") && jsonNewObj.getBoolean("SupportPirAlarm")) {
                                //处理是否支持红外
                                mListPir.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } catch (Exception e) {
                    // A parse failure is printed and ignored, and the item keeps its current
                    // visibility.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Unregistering and removing the listener stops SDK and ability callbacks from reaching a
        // destroyed activity.
        super.onDestroy();
        FunSDK.UnRegUser(mUserId);
        if (mDevAbilityManager != null) {
            mDevAbilityManager.removeListener(this);
        }
    }

    @Override
    public boolean onDevAbilitySupport(String devId, int channel, Object ability, boolean requestFailed) {
        // This hides the loading dialog only for the current device and channel, when the ability
        // is a ChannelSystemFunction.
        if (GetCurDevId().equals(devId) && GetCurChnId() == channel
                && ability instanceof ChannelSystemFunction) {
            hideLoadingDialog();
            ChannelSystemFunction chnSystemFunction = (ChannelSystemFunction) ability;
            // Each flag is checked for this channel. It can reveal the PIR item, just as the
            // bypass reply can.
            if (chnSystemFunction.isSupport("LowPowerCameraSupportPir", channel)) {
                //处理是否支持红外
                mListPir.setVisibility(View.VISIBLE);
            }
            if (chnSystemFunction.isSupport("SupportPeaInHumanPed", channel)) {
                mListAlarm.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }
}
