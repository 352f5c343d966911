package com.jf.arms.service.push;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a device's alarm push link, as logged */
public class AlarmPushLinkInfo implements Serializable {
    private String devId;
    private String tokenId;
    private int pushType;
    private boolean isLink;
    private long times;

    public boolean getIsLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }
}
