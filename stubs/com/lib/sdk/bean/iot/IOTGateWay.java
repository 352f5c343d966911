package com.lib.sdk.bean.iot;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean IOTGateWay (not served by any registry). */
public class IOTGateWay {
    @JSONField(name = "Name")
    private String name;
    @JSONField(name = "DevID")
    private String devID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }
}
