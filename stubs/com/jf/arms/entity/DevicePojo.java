package com.jf.arms.entity;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a device found nearby (LAN, Bluetooth or QR code) that may be added. */
public class DevicePojo implements Serializable {
    public String deviceId;
    public String deviceName;
    private String mac;
    private String pid;
    private String parentPid;
    private String username;
    private String password;
    /** 0 LAN, 1 QR code, 2 Bluetooth; -1 unknown. */
    private int netWorkType;
    private boolean support = true;

    public DevicePojo(String deviceId, String deviceName, String mac, String pid, int netWorkType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.mac = mac;
        this.pid = pid;
        this.netWorkType = netWorkType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public String getPid() {
        return pid;
    }

    public String getParentPid() {
        return parentPid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getNetWorkType() {
        return netWorkType;
    }

    public boolean isSupport() {
        return support;
    }
}
