package com.jf.arms.resp;

import java.io.Serializable;
import java.util.Map;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the peripherals of a device type */
public class PeripheralResp implements Serializable {
    private Map<Integer, String> childPowerMap;

    public Map<Integer, String> getChildPowerMap() {
        return childPowerMap;
    }

    public void setChildPowerMap(Map<Integer, String> childPowerMap) {
        this.childPowerMap = childPowerMap;
    }
}
