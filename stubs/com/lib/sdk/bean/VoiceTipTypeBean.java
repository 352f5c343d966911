package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/** Stand-in for the camera vendor's SDK config bean VoiceTipTypeBean (not served by any registry). */
public class VoiceTipTypeBean {
    @JSONField(name = "VoiceTip")
    private List<VoiceTipBean> voiceTips;

    public List<VoiceTipBean> getVoiceTips() {
        return voiceTips;
    }

    public void setVoiceTips(List<VoiceTipBean> voiceTips) {
        this.voiceTips = voiceTips;
    }
}
