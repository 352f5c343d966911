/*
 * Holds the presenter's own AlarmInfoBean, not a copy, so receivers also see any later changes
 * made to it. It is posted only after that config is saved successfully.
 */
package com.sydevia.devset.alarm.eventbus;

import com.lib.sdk.bean.AlarmInfoBean;

/**
 * 设备报警配置(Detect.MotionDetect)修改后广播
 */
public class EBAlarmInfoResult {
    private String devId;
    private AlarmInfoBean alarmInfoBean;

    public EBAlarmInfoResult(AlarmInfoBean alarmInfoBean, String devId) {
        this.alarmInfoBean = alarmInfoBean;
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public AlarmInfoBean getAlarmInfoBean() {
        return alarmInfoBean;
    }
}
