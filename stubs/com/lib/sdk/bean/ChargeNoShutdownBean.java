package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean ChargeNoShutdownBean (not served by any registry). */
public class ChargeNoShutdownBean {
    @JSONField(name = "Enable")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
