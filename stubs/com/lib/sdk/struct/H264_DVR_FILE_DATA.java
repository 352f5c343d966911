package com.lib.sdk.struct;

import com.basic.G;
import com.manager.device.media.attribute.RecordPlayerAttribute;

import java.io.Serializable;
import java.util.Locale;

/** Stand-in for the camera vendor's SDK struct H264_DVR_FILE_DATA (not served by any registry): one record or picture file on a device. */
public class H264_DVR_FILE_DATA implements Serializable {
    public int st_0_ch;
    public int st_1_size;
    public byte[] st_2_fileName = new byte[108];
    public SDK_SYSTEM_TIME st_3_beginTime = new SDK_SYSTEM_TIME();
    public SDK_SYSTEM_TIME st_4_endTime = new SDK_SYSTEM_TIME();
    public int seekPosition;
    public int downloadStatus;
    private RecordPlayerAttribute.RECORD_LEN_TYPE recordLenType;

    public RecordPlayerAttribute.RECORD_LEN_TYPE getRecordLenType() {
        return recordLenType;
    }

    public void setRecordLenType(RecordPlayerAttribute.RECORD_LEN_TYPE recordLenType) {
        this.recordLenType = recordLenType;
    }

    public String getFileName() {
        return G.ToString(st_2_fileName);
    }

    public String getStartDate() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", st_3_beginTime.st_0_year, st_3_beginTime.st_1_month, st_3_beginTime.st_2_day);
    }

    public String getStartTimeOfDay() {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", st_3_beginTime.st_4_hour, st_3_beginTime.st_5_minute, st_3_beginTime.st_6_second);
    }

    /** Start as seconds of the day. */
    public long getLongStartTime() {
        return st_3_beginTime.st_4_hour * 3600L + st_3_beginTime.st_5_minute * 60L + st_3_beginTime.st_6_second;
    }

    /** End as seconds of the day; a file running past midnight ends at 24:00. */
    public long getLongEndTime24Hours() {
        if (st_4_endTime.st_2_day != st_3_beginTime.st_2_day) {
            return 24 * 3600L;
        }
        return st_4_endTime.st_4_hour * 3600L + st_4_endTime.st_5_minute * 60L + st_4_endTime.st_6_second;
    }

    public boolean isContain(long time) {
        return contrast(time) == 0;
    }

    /** -1 if time (seconds of the day) is before this file, 1 if after, 0 if inside. */
    public int contrast(long time) {
        if (time < getLongStartTime()) {
            return -1;
        }
        return time > getLongEndTime24Hours() ? 1 : 0;
    }
}
