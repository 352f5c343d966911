package com.lib.sdk.bean.smartdevice;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean InquiryStatusBean (not served by any registry). */
public class InquiryStatusBean {
    @JSONField(name = "DevStatus")
    private int devStatus;

    public int getDevStatus() {
        return devStatus;
    }

    public void setDevStatus(int devStatus) {
        this.devStatus = devStatus;
    }
}
