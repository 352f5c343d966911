package com.jf.arms.bean.doorlock;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): an operation record of a lock */
public class OprRecItem implements Serializable {
    private String deviceNo;

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
