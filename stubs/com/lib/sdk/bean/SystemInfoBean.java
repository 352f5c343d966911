package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean SystemInfoBean (not served by any registry). */
public class SystemInfoBean {
    @JSONField(name = "SoftWareVersion")
    private String softWareVersion;
    @JSONField(name = "HardWareVersion")
    private String hardWareVersion;
    @JSONField(name = "HardWare")
    private String hardWare;
    @JSONField(name = "SerialNo")
    private String serialNo;
    @JSONField(name = "BuildTime")
    private String buildTime;
    @JSONField(name = "DeviceModel")
    private String deviceModel;
    @JSONField(name = "DeviceRunTime")
    private String deviceRunTime;

    public String getSoftWareVersion() {
        return softWareVersion;
    }

    public void setSoftWareVersion(String softWareVersion) {
        this.softWareVersion = softWareVersion;
    }

    public String getHardWareVersion() {
        return hardWareVersion;
    }

    public void setHardWareVersion(String hardWareVersion) {
        this.hardWareVersion = hardWareVersion;
    }

    public String getHardWare() {
        return hardWare;
    }

    public void setHardWare(String hardWare) {
        this.hardWare = hardWare;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceRunTime() {
        return deviceRunTime;
    }

    public void setDeviceRunTime(String deviceRunTime) {
        this.deviceRunTime = deviceRunTime;
    }
}
