package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean RecordParamBean (not served by any registry): "Record" of a channel, masks as hex strings. */
public class RecordParamBean {
    public String RecordMode;
    public int PacketLength;
    public String[][] Mask;
    public String[][] TimeSection;
}
