package com.lib.sdk.bean.iot;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean IOTCtrlTimer (not served by any registry). */
public class IOTCtrlTimer {
    @JSONField(name = "Type")
    private String type;
    @JSONField(name = "Action")
    private String action;
    @JSONField(name = "ID")
    private String ID;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
