package com.jf.arms.resp;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): door lock settings as the server keeps them */
public class DoorLockSettingResp implements Serializable {
    private String volume;
    private String openModeTime;
    private String autoLock;

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getOpenModeTime() {
        return openModeTime;
    }

    public void setOpenModeTime(String openModeTime) {
        this.openModeTime = openModeTime;
    }

    public String getAutoLock() {
        return autoLock;
    }

    public void setAutoLock(String autoLock) {
        this.autoLock = autoLock;
    }
}
