package com.jf.arms.bean.doorlock;

import com.jf.arms.resp.DoorLockUnlockWayResp;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the settings of a door lock */
public class DoorLockSettingBean implements Serializable {
    private String doorLockVersion;
    private String doorLockOpenMode;
    private String doorLockVoice;
    private String doorLockAdminPwd;
    private String doorLockAutoClose;
    private List<OprRecItem> oprRecords = new ArrayList<>();
    private List<DoorLockUnlockWayResp> mSyncUnlockLists = new ArrayList<>();

    public List<DoorLockUnlockWayResp> getmSyncUnlockLists() {
        return mSyncUnlockLists;
    }

    public void setSyncUnlockLists(List<DoorLockUnlockWayResp> syncUnlockLists) {
        this.mSyncUnlockLists = syncUnlockLists;
    }

    public String getDoorLockVersion() {
        return doorLockVersion;
    }

    public void setDoorLockVersion(String doorLockVersion) {
        this.doorLockVersion = doorLockVersion;
    }

    public String getDoorLockOpenMode() {
        return doorLockOpenMode;
    }

    public void setDoorLockOpenMode(String doorLockOpenMode) {
        this.doorLockOpenMode = doorLockOpenMode;
    }

    public String getDoorLockVoice() {
        return doorLockVoice;
    }

    public void setDoorLockVoice(String doorLockVoice) {
        this.doorLockVoice = doorLockVoice;
    }

    public String getDoorLockAdminPwd() {
        return doorLockAdminPwd;
    }

    public void setDoorLockAdminPwd(String doorLockAdminPwd) {
        this.doorLockAdminPwd = doorLockAdminPwd;
    }

    public String getDoorLockAutoClose() {
        return doorLockAutoClose;
    }

    public void setDoorLockAutoClose(String doorLockAutoClose) {
        this.doorLockAutoClose = doorLockAutoClose;
    }

    public List<OprRecItem> getOprRecords() {
        return oprRecords;
    }

    public void setOprRecords(List<OprRecItem> oprRecords) {
        this.oprRecords = oprRecords;
    }

    public void setMSyncUnlockLists(List<DoorLockUnlockWayResp> mSyncUnlockLists) {
        this.mSyncUnlockLists = mSyncUnlockLists;
    }
}
