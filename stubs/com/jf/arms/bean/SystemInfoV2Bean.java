package com.jf.arms.bean;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a device's system info */
public class SystemInfoV2Bean implements Serializable {
    private String softWareVersion;
    private String hardWare;
    private String buildTime;
    private String deviceIP;

    public String getSoftWareVersion() {
        return softWareVersion;
    }

    public void setSoftWareVersion(String softWareVersion) {
        this.softWareVersion = softWareVersion;
    }

    public String getHardWare() {
        return hardWare;
    }

    public void setHardWare(String hardWare) {
        this.hardWare = hardWare;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }
}
