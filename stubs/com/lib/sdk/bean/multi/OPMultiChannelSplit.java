package com.lib.sdk.bean.multi;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean OPMultiChannelSplit (not served by any registry). */
public class OPMultiChannelSplit {
    @JSONField(name = "SplitChannel")
    private int[] splitChannel;
    @JSONField(name = "SplitWinType")
    private int splitWinType;
    @JSONField(name = "ChannelNumber")
    private int channelNumber;

    public int[] getSplitChannel() {
        return splitChannel;
    }

    public void setSplitChannel(int[] splitChannel) {
        this.splitChannel = splitChannel;
    }

    public int getSplitWinType() {
        return splitWinType;
    }

    public void setSplitWinType(int splitWinType) {
        this.splitWinType = splitWinType;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }
}
