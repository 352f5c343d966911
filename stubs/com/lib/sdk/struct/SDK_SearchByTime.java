package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_SearchByTime (not served by any registry): a record search by time. */
public class SDK_SearchByTime {
    public int st_0_nHighChannel;
    public int st_1_nLowChannel;
    public int st_2_nFileType;
    public SDK_SYSTEM_TIME st_3_stBeginTime = new SDK_SYSTEM_TIME();
    public SDK_SYSTEM_TIME st_4_stEndTime = new SDK_SYSTEM_TIME();
    public int st_6_nHighStreamType;
    public int st_7_nLowStreamType;

    /** Sets the file type; kind 1 means type is a bit mask of record types (1 << type). */
    public void SetFileTypes(int kind, int type) {
        st_2_nFileType = kind << 16 | type;
    }
}
