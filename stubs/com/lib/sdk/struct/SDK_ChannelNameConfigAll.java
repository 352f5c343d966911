package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_ChannelNameConfigAll (not served by any registry): the channel titles of a device. */
public class SDK_ChannelNameConfigAll {
    public byte[][] st_0_channelTitle = new byte[32][64];
    public int nChnCount;

    public int getCanUsedChannelSize() {
        return Math.min(nChnCount, st_0_channelTitle.length);
    }
}
