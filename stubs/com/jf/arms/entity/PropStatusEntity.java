package com.jf.arms.entity;

import com.jf.arms.resp.PropValueResp;
import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a recorded property value of a device */
public class PropStatusEntity implements Serializable {
    /** When the device reported it, in ms. */
    private Long createTime;
    private PropValueResp propValue;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public PropValueResp getPropValue() {
        return propValue;
    }

    public void setPropValue(PropValueResp propValue) {
        this.propValue = propValue;
    }
}
