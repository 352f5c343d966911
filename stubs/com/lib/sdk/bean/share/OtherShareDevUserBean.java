package com.lib.sdk.bean.share;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean OtherShareDevUserBean (not served by any registry). */
public class OtherShareDevUserBean {
    @JSONField(name = "ShareState")
    private int shareState;
    @JSONField(name = "Permissions")
    private String permissions;

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }
}
