package com.manager.db;

import com.basic.G;
import com.lib.sdk.struct.SDBDeviceInfo;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): a device of the user's list
 * (or found on the LAN) with the state the app last learnt: 0 offline, 1 online, other values
 * sleep states.
 */
public class XMDevInfo {
    private SDBDeviceInfo sdbDevInfo;
    private int devState;
    private DevStateInfo devStateInfo;
    private String pid;
    private String mac;

    public XMDevInfo(SDBDeviceInfo sdbDevInfo, int devState, DevStateInfo devStateInfo) {
        this.sdbDevInfo = sdbDevInfo;
        this.devState = devState;
        this.devStateInfo = devStateInfo;
    }

    public SDBDeviceInfo getSdbDevInfo() {
        return sdbDevInfo;
    }

    void setSdbDevInfo(SDBDeviceInfo sdbDevInfo) {
        this.sdbDevInfo = sdbDevInfo;
    }

    public String getDevId() {
        return sdbDevInfo.getSN();
    }

    public String getDevName() {
        return G.ToString(sdbDevInfo.st_1_Devname);
    }

    public String getDevUserName() {
        return G.ToString(sdbDevInfo.st_4_loginName);
    }

    public String getDevPassword() {
        return G.ToString(sdbDevInfo.st_5_loginPsw);
    }

    public int getDevType() {
        return sdbDevInfo.st_7_nType;
    }

    public int getDevState() {
        return devState;
    }

    public void setDevState(int devState) {
        this.devState = devState;
    }

    public DevStateInfo getDevStateInfo() {
        return devStateInfo;
    }

    public void setDevStateInfo(DevStateInfo devStateInfo) {
        this.devStateInfo = devStateInfo;
    }

    /** The product id, when the LAN search told it. */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "XMDevInfo{devId=" + getDevId() + ", name=" + getDevName() + ", type=" + getDevType()
                + ", state=" + devState + ", pid=" + pid + ", mac=" + mac + "}";
    }
}
