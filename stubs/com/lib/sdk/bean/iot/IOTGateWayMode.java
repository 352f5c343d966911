package com.lib.sdk.bean.iot;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean IOTGateWayMode (not served by any registry). */
public class IOTGateWayMode {
    @JSONField(name = "CurMode")
    private int curMode;

    public int getCurMode() {
        return curMode;
    }

    public void setCurMode(int curMode) {
        this.curMode = curMode;
    }
}
