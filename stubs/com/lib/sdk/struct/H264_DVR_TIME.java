package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct H264_DVR_TIME (not served by any registry): a search time. */
public class H264_DVR_TIME {
    public int st_0_dwYear;
    public int st_1_dwMonth;
    public int st_2_dwDay;
    public int st_3_dwHour;
    public int st_4_dwMinute;
    public int st_5_dwSecond;
}
