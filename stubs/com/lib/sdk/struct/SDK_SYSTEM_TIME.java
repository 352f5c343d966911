package com.lib.sdk.struct;

import java.util.Calendar;
import java.util.Date;

/** Stand-in for the camera vendor's SDK struct SDK_SYSTEM_TIME (not served by any registry): a device date and time. */
public class SDK_SYSTEM_TIME {
    public int st_0_year;
    public int st_1_month;
    public int st_2_day;
    public int st_4_hour;
    public int st_5_minute;
    public int st_6_second;

    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(st_0_year, st_1_month - 1, st_2_day, st_4_hour, st_5_minute, st_6_second);
        return calendar.getTime();
    }
}
