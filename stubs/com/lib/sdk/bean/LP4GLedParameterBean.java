package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean LP4GLedParameterBean (not served by any registry). */
public class LP4GLedParameterBean {
    @JSONField(name = "Type")
    private int type;
    @JSONField(name = "Brightness")
    private int brightness;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
}
