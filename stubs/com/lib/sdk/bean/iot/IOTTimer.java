package com.lib.sdk.bean.iot;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean IOTTimer (not served by any registry). */
public class IOTTimer {
    @JSONField(name = "ID")
    private String ID;
    @JSONField(name = "Name")
    private String name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
