package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct H264_DVR_FINDINFO (not served by any registry): a record file search. */
public class H264_DVR_FINDINFO {
    public int st_0_nChannelN0;
    public int st_1_nFileType;
    public H264_DVR_TIME st_2_startTime = new H264_DVR_TIME();
    public H264_DVR_TIME st_3_endTime = new H264_DVR_TIME();
    public int st_6_StreamType;

    /** Sets the file type; kind 1 means type is a bit mask of record types (1 << type). */
    public void SetFileTypes(int kind, int type) {
        st_1_nFileType = kind << 16 | type;
    }
}
