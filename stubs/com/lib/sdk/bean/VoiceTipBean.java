package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/** Stand-in for the camera vendor's SDK config bean VoiceTipBean (not served by any registry). */
public class VoiceTipBean implements Serializable {
    @JSONField(name = "VoiceText")
    private String voiceText;
    @JSONField(name = "VoiceEnum")
    private int voiceEnum;

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public int getVoiceEnum() {
        return voiceEnum;
    }

    public void setVoiceEnum(int voiceEnum) {
        this.voiceEnum = voiceEnum;
    }
}
