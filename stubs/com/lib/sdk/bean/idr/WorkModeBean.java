package com.lib.sdk.bean.idr;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean WorkModeBean (not served by any registry). */
public class WorkModeBean {
    @JSONField(name = "ModeType")
    private int modeType;
    @JSONField(name = "WorkStateNow")
    private int workStateNow;

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public int getWorkStateNow() {
        return workStateNow;
    }

    public void setWorkStateNow(int workStateNow) {
        this.workStateNow = workStateNow;
    }
}
