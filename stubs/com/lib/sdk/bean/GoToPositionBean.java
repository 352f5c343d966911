package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean GoToPositionBean (not served by any registry). */
public class GoToPositionBean {
    @JSONField(name = "VerStart")
    private int verStart;
    @JSONField(name = "HorSteps")
    private int horSteps;
    @JSONField(name = "HorNow")
    private int horNow;

    public int getVerStart() {
        return verStart;
    }

    public void setVerStart(int verStart) {
        this.verStart = verStart;
    }

    public int getHorSteps() {
        return horSteps;
    }

    public void setHorSteps(int horSteps) {
        this.horSteps = horSteps;
    }

    public int getHorNow() {
        return horNow;
    }

    public void setHorNow(int horNow) {
        this.horNow = horNow;
    }
}
