package com.sydevia.devset.bluebutton.viewmodel;

import android.content.Context;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.GetAllDevListBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.smartdevice.OPConsumerProCmdBean;
import com.sydevia.devset.bluebutton.listener.BlueAlarmContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the device for the blue alarm button screen: the paired buttons (consumer commands
 * GetAllDevList, StartAddDev, StopAddDev, ChangeDevName, DeleteDev) and the alarm switch (config
 * BLUE_ALARM_CFG); each answer is posted to the matching LiveData.
 */
public class AddBlueAlarmButtonViewModel implements IFunSDKResult {
    private static final String BLUE_ALARM_CFG = "Alarm.BlueButtonAlarm";
    private static final int CMD_ID = 2046;
    public final MutableLiveData<List<GetAllDevListBean>> getDevList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> alarmState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> renameSuccess = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteSuccess = new MutableLiveData<>();
    public final MutableLiveData<Integer> startAdd = new MutableLiveData<>();
    private final BlueAlarmContract.BlueAlarmView view;
    private final int userId;
    private String devId;

    public AddBlueAlarmButtonViewModel(Context context, BlueAlarmContract.BlueAlarmView view) {
        this.view = view;
        this.userId = FunSDK.GetId(0, this);
    }

    public void getAllDevList(String devId) {
        view.showLoading();
        sendCmd(devId, "GetAllDevList", "", "", 8000);
    }

    public void getAlarmState(String devId) {
        view.showLoading();
        FunSDK.DevGetConfigByJson(userId, devId, BLUE_ALARM_CFG, 1024, -1, 8000, 0);
    }

    public void setAlarmState(String devId, boolean open) {
        JSONObject cfg = new JSONObject();
        cfg.put("Enable", open);
        FunSDK.DevSetConfigByJson(userId, devId, BLUE_ALARM_CFG,
                HandleConfigData.getSendData(BLUE_ALARM_CFG, "0x08", cfg), -1, 8000, 0);
    }

    public void startAddDev(String devId) {
        sendCmd(devId, "StartAddDev", "60000", "", 60000);
    }

    public void stopAddDev(String devId) {
        sendCmd(devId, "StopAddDev", "", "", 8000);
    }

    public void modifySmartDev(String devId, String name, String sensorId) {
        view.showLoading();
        sendCmd(devId, "ChangeDevName", sensorId, name, 8000);
    }

    public void deleteSmartDev(String devId, String sensorId) {
        view.showLoading();
        sendCmd(devId, "DeleteDev", sensorId, "", 8000);
    }

    /** Lets go of the SDK listener when the screen is destroyed, so no late answer reaches it. */
    public void onDestroy() {
        FunSDK.UnRegUser(userId);
    }

    private void sendCmd(String devId, String cmd, String arg1, String arg2, int timeout) {
        this.devId = devId;
        FunSDK.DevCmdGeneral(userId, devId, CMD_ID, cmd, -1, timeout,
                OPConsumerProCmdBean.getCmdJson(cmd, arg1, arg2).getBytes(), -1, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        String name = msgContent.str;
        JSONObject reply = msg.arg1 >= 0 && msgContent.pData != null ? JSON.parseObject(G.ToString(msgContent.pData)) : null;
        if (BLUE_ALARM_CFG.equals(name)) {
            if (reply == null) {
                view.hideLoading();
            } else {
                JSONObject cfg = reply.getJSONObject(BLUE_ALARM_CFG);
                alarmState.setValue(cfg != null && cfg.getBooleanValue("Enable"));
            }
        } else if ("GetAllDevList".equals(name)) {
            HandleConfigData<Object> data = new HandleConfigData<>();
            boolean isList = reply != null && data.getDataObj(G.ToString(msgContent.pData), GetAllDevListBean.class)
                    && data.getObj() instanceof List;
            getDevList.setValue(isList ? (List<GetAllDevListBean>) data.getObj() : new ArrayList<>());
        } else if ("ChangeDevName".equals(name)) {
            renameSuccess.setValue(msg.arg1 >= 0);
        } else if ("DeleteDev".equals(name)) {
            deleteSuccess.setValue(msg.arg1 >= 0);
        } else if ("StartAddDev".equals(name)) {
            startAdd.setValue(reply == null ? msg.arg1 : reply.getIntValue("Ret"));
            if (reply != null) {
                getAllDevList(devId);
            }
        }
        return 0;
    }
}
