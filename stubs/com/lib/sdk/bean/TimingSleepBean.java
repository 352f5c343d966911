package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean TimingSleepBean (not served by any registry). */
public class TimingSleepBean {
    @JSONField(name = "Enable")
    private boolean enable;
    @JSONField(name = "ManualWakeUp")
    private boolean manualWakeUp;
    @JSONField(name = "InSleeping")
    private boolean inSleeping;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isManualWakeUp() {
        return manualWakeUp;
    }

    public void setManualWakeUp(boolean manualWakeUp) {
        this.manualWakeUp = manualWakeUp;
    }

    public boolean isInSleeping() {
        return inSleeping;
    }

    public void setInSleeping(boolean inSleeping) {
        this.inSleeping = inSleeping;
    }
}
