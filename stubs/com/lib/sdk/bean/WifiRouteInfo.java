package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean WifiRouteInfo (not served by any registry). */
public class WifiRouteInfo {
    @JSONField(name = "WlanStatus")
    private boolean wlanStatus;
    @JSONField(name = "Eth0Status")
    private boolean eth0Status;
    @JSONField(name = "SignalLevel")
    private int signalLevel;

    public boolean isWlanStatus() {
        return wlanStatus;
    }

    public void setWlanStatus(boolean wlanStatus) {
        this.wlanStatus = wlanStatus;
    }

    public boolean isEth0Status() {
        return eth0Status;
    }

    public void setEth0Status(boolean eth0Status) {
        this.eth0Status = eth0Status;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }
}
