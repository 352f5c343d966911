package com.lib.sdk.bean.doorlock;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean MessageStatisticsBean (not served by any registry). */
public class MessageStatisticsBean {
    @JSONField(name = "DoorLockId")
    private String doorLockId;
    @JSONField(name = "Enable")
    private Boolean enable;

    public String getDoorLockId() {
        return doorLockId;
    }

    public void setDoorLockId(String doorLockId) {
        this.doorLockId = doorLockId;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
