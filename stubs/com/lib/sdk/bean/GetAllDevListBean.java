package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean GetAllDevListBean (not served by any registry): a sensor linked to a device. */
public class GetAllDevListBean {
    public String DevID;
    public String DevName;
    public int DevType;
    public boolean isLinked;
    public int msgCount;
    public String tips;
    @JSONField(name = "FunctionStatus")
    private int functionStatus;
    @JSONField(name = "AlarmStatus")
    private int alarmStatus;

    public int getFunctionStatus() {
        return functionStatus;
    }

    public void setFunctionStatus(int functionStatus) {
        this.functionStatus = functionStatus;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }
}
