/*
 * Pairs a device id with its local tip switch config. Both fields are set only by the constructor,
 * and nothing here checks them for null.
 */
package com.sydevia.devset.alarm.eventbus;

import com.lib.sdk.bean.AlarmLocalTipSwitch;

/**
 * 设备本地提示(声音/灯光)开关修改后广播
 */
public class EBLocalTipSwitchResult {
    private String devId;
    private AlarmLocalTipSwitch alarmLocalTipSwitch;

    public EBLocalTipSwitchResult(AlarmLocalTipSwitch alarmLocalTipSwitch, String devId) {
        this.alarmLocalTipSwitch = alarmLocalTipSwitch;
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public AlarmLocalTipSwitch getAlarmLocalTipSwitch() {
        return alarmLocalTipSwitch;
    }
}
