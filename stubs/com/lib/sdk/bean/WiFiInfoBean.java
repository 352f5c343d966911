package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean WiFiInfoBean (not served by any registry). */
public class WiFiInfoBean {
    @JSONField(name = "Level")
    private int level;
    @JSONField(name = "Percent")
    private int percent;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
