package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK bean ChannelInfoBean (not served by any registry): one channel of a device. */
public class ChannelInfoBean {
    private final int chnId;
    private String channelName;
    private int chnState;
    private boolean alertEnable;

    public ChannelInfoBean(int chnId, String channelName) {
        this.chnId = chnId;
        this.channelName = channelName;
    }

    public int getChnId() {
        return chnId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChnState() {
        return chnState;
    }

    public void setChnState(int chnState) {
        this.chnState = chnState;
    }

    public boolean isAlertEnable() {
        return alertEnable;
    }
}
