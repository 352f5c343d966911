package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean LinePushSwitchBean (not served by any registry). */
public class LinePushSwitchBean {
    @JSONField(name = "Open")
    private boolean open;
    @JSONField(name = "BindThirdPlatform")
    private boolean bindThirdPlatform;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isBindThirdPlatform() {
        return bindThirdPlatform;
    }

    public void setBindThirdPlatform(boolean bindThirdPlatform) {
        this.bindThirdPlatform = bindThirdPlatform;
    }
}
