package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean OPTUpDataBean (not served by any registry). */
public class OPTUpDataBean {
    @JSONField(name = "SpecificType")
    private String specificType;
    @JSONField(name = "UpLoadDataType")
    private int upLoadDataType;

    public String getSpecificType() {
        return specificType;
    }

    public void setSpecificType(String specificType) {
        this.specificType = specificType;
    }

    public int getUpLoadDataType() {
        return upLoadDataType;
    }

    public void setUpLoadDataType(int upLoadDataType) {
        this.upLoadDataType = upLoadDataType;
    }
}
