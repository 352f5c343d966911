package com.lib.sdk.bean.cloudmedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the camera vendor's SDK bean CloudMediaFileInfoBean (not served by any registry): one cloud video, times as "yyyy-MM-dd HH:mm:ss". */
public class CloudMediaFileInfoBean {
    public String startTime;
    public String endTime;

    public CloudMediaFileInfoBean(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    private static long secondOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY) * 3600L + cal.get(Calendar.MINUTE) * 60L + cal.get(Calendar.SECOND);
    }

    public Date getStartTimeByYear() {
        return parse(startTime);
    }

    public Date getEndTimeByYear() {
        return parse(endTime);
    }

    /** Start as seconds of the day. */
    public long getStartTimes() {
        return secondOfDay(getStartTimeByYear());
    }

    /** End as seconds of the day. */
    public long getEndTimes() {
        return secondOfDay(getEndTimeByYear());
    }

    /** Length in seconds. */
    public int getFileTimeLong() {
        return (int) ((getEndTimeByYear().getTime() - getStartTimeByYear().getTime()) / 1000);
    }

    @Override
    public String toString() {
        return startTime + "-" + endTime;
    }
}
