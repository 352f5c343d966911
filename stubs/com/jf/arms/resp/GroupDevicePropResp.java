package com.jf.arms.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the chosen properties of a device in a scene */
public class GroupDevicePropResp implements Serializable {
    private String devId;
    private boolean condition;
    public List<PropValueListResp> propValueListResp = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isCondition() {
        return condition;
    }

    public void setCondition(boolean condition) {
        this.condition = condition;
    }

    public List<PropValueListResp> getPropValueListResp() {
        return propValueListResp;
    }

    public void setPropValueListResp(List<PropValueListResp> propValueListResp) {
        this.propValueListResp = propValueListResp;
    }
}
