package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean BaseStationMode (not served by any registry). */
public class BaseStationMode {
    @JSONField(name = "BaseStaMode")
    private int baseStaMode;

    public int getBaseStaMode() {
        return baseStaMode;
    }

    public void setBaseStaMode(int baseStaMode) {
        this.baseStaMode = baseStaMode;
    }
}
