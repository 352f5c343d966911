package com.lib.sdk.bean.idr;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK bean StorageInfo (not served by any registry): the size of one storage part in MB. */
public class StorageInfo {
    @JSONField(name = "TotalSpace")
    private long totalSpace;
    @JSONField(name = "RemainSpace")
    private long remainSpace;

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public long getRemainSpace() {
        return remainSpace;
    }

    public void setRemainSpace(long remainSpace) {
        this.remainSpace = remainSpace;
    }
}
