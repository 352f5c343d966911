/*
 * Stores the device id and the list of bells available for selection, which stays null until
 * setData is called.
 */
package com.sydevia.devset.alarmbell.presenter;

import com.lib.sdk.bean.VoiceTipBean;
import com.sydevia.devset.alarmbell.listener.DeviceAlarmBellContract;

import java.util.List;

/**
 * 持有设备支持的报警铃声列表，选中的铃声由调用界面保存到设备配置
 */
public class DeviceAlarmBellPresenter {
    private String devId;
    /**
     * setData keeps the caller's list itself, not a copy.
     */
    private List<VoiceTipBean> data;

    public DeviceAlarmBellPresenter(DeviceAlarmBellContract.IDeviceAlarmBellView view, String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public List<VoiceTipBean> getData() {
        return data;
    }

    public void setData(List<VoiceTipBean> data) {
        this.data = data;
    }
}
