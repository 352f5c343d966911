package com.lib.Mps;

/** Stand-in for the camera vendor's alarm search request struct (not served by any registry). */
public class XPMS_SEARCH_ALARMINFO_REQ {
    public byte[] st_00_Uuid = new byte[64];
    public Time st_02_StarTime = new Time();
    public Time st_03_EndTime = new Time();
    public int st_04_Channel;
    public int st_06_Number;

    public static class Time {
        public int st_0_year;
        public int st_1_month;
        public int st_2_day;
        public int st_4_hour;
        public int st_5_minute;
        public int st_6_second;
    }
}
