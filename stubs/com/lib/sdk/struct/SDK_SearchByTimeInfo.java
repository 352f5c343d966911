package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_SearchByTimeInfo (not served by any registry): one channel's record map of a day. */
public class SDK_SearchByTimeInfo {
    public byte[] st_1_cRecordBitMap = new byte[720];
}
