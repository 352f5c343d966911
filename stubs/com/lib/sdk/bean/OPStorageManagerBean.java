package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean OPStorageManagerBean (not served by any registry). */
public class OPStorageManagerBean {
    @JSONField(name = "Action")
    private String action;
    @JSONField(name = "Type")
    private String type;
    @JSONField(name = "SerialNo")
    private int serialNo;
    @JSONField(name = "PartNo")
    private int partNo;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getPartNo() {
        return partNo;
    }

    public void setPartNo(int partNo) {
        this.partNo = partNo;
    }
}
