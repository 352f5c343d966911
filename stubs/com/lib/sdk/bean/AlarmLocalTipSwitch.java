package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean AlarmLocalTipSwitch (not served by any registry). */
public class AlarmLocalTipSwitch {
    @JSONField(name = "VoiceTip")
    private boolean voiceTip;
    @JSONField(name = "LedTip")
    private boolean ledTip;

    public boolean isVoiceTip() {
        return voiceTip;
    }

    public void setVoiceTip(boolean voiceTip) {
        this.voiceTip = voiceTip;
    }

    public boolean isLedTip() {
        return ledTip;
    }

    public void setLedTip(boolean ledTip) {
        this.ledTip = ledTip;
    }
}
