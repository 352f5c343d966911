package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean UartPTZControlCmd (not served by any registry). */
public class UartPTZControlCmd {
    @JSONField(name = "ModifyCfg")
    private boolean modifyCfg;
    @JSONField(name = "FlipOperation")
    private boolean flipOperation;
    @JSONField(name = "MirrorOperation")
    private boolean mirrorOperation;

    public boolean isModifyCfg() {
        return modifyCfg;
    }

    public void setModifyCfg(boolean modifyCfg) {
        this.modifyCfg = modifyCfg;
    }

    public boolean isFlipOperation() {
        return flipOperation;
    }

    public void setFlipOperation(boolean flipOperation) {
        this.flipOperation = flipOperation;
    }

    public boolean isMirrorOperation() {
        return mirrorOperation;
    }

    public void setMirrorOperation(boolean mirrorOperation) {
        this.mirrorOperation = mirrorOperation;
    }
}
