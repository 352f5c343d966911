package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean FishLensParam (not served by any registry). */
public class FishLensParam {
    @JSONField(name = "PCMac")
    private String PCMac;

    public String getPCMac() {
        return PCMac;
    }

    public void setPCMac(String PCMac) {
        this.PCMac = PCMac;
    }
}
