package com.jf.arms.bean.banner;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): an advertising banner */
public class BannerInfoBean implements Serializable {
    private String picUrl;
    private String linkUrl;
    private int rotationDuration;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getRotationDuration() {
        return rotationDuration;
    }

    public void setRotationDuration(int rotationDuration) {
        this.rotationDuration = rotationDuration;
    }
}
