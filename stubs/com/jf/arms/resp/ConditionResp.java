package com.jf.arms.resp;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a scene condition */
public class ConditionResp implements Serializable {
    private GroupDeviceListResp refDevice;
    public int conditionType;
    private String conditionRefId;
    private String conditionName;
    private String devicePic;
    private ConditionValueResp conditionValue;
    private TimerResp timerResp;
    private int invalid;

    public GroupDeviceListResp getRefDevice() {
        return refDevice;
    }

    public void setRefDevice(GroupDeviceListResp refDevice) {
        this.refDevice = refDevice;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public String getConditionRefId() {
        return conditionRefId;
    }

    public void setConditionRefId(String conditionRefId) {
        this.conditionRefId = conditionRefId;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getDevicePic() {
        return devicePic;
    }

    public void setDevicePic(String devicePic) {
        this.devicePic = devicePic;
    }

    public ConditionValueResp getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(ConditionValueResp conditionValue) {
        this.conditionValue = conditionValue;
    }

    public TimerResp getTimerResp() {
        return timerResp;
    }

    public void setTimerResp(TimerResp timerResp) {
        this.timerResp = timerResp;
    }

    /** Whether the condition is whole: one-click, a device with its value, or a timer with its time. */
    public boolean isValid() {
        switch (conditionType) {
            case -1:
                return true;
            case 0:
                return conditionRefId != null && conditionValue != null;
            case 1:
                return timerResp != null || conditionValue != null && conditionValue.getCron() != null;
            default:
                return false;
        }
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }
}
