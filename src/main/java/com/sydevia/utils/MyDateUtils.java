/*
 * Converts between date text, epoch-millisecond timestamps and display strings with
 * SimpleDateFormat, using the device's default time zone except in the two GMT helpers. Every
 * formatter is built fresh inside its call, and many patterns are the text returned by FunSDK.TS
 * rather than literals. Parsing helpers fall back on failure, to the current time in
 * getStringToDate and to zero in getTimeByStr, while ZhiJin, getStr and the isThis checks compare
 * against the live clock from getDate.
 */
package com.sydevia.utils;

import com.lib.FunSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyDateUtils {
    /**
     * 将日期转化成相对时间：1分钟内输出刚刚，本月天数以内输出x天/小时/分钟前，超过则输出年月日
     */
    public static String ZhiJin(String datetime) {
        // Builds a relative label from the gap between now and a yyyy-MM-dd HH:mm:ss string,
        // choosing one unit by the largest non-zero part; text that does not parse gets the same
        // label as a gap of a minute or less.
        String resultTimeStr = null;
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sDateFormat.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
            resultTimeStr = FunSDK.TS("just");
            return resultTimeStr;
        }
        long diff = getDate().getTimeInMillis() - date.getTime();
        // A negative diff, meaning a time in the future, also lands here.
        if (diff <= 60000) {
            resultTimeStr = FunSDK.TS("just");
        } else {
            // Whole days by truncation: a gap of 47 hours gives day 1.
            long day = diff / (24 * 60 * 60 * 1000);// 天
            // Compared with the length of the current month, e.g. 30 in a 30-day month, so a gap
            // of 31 days prints an absolute date; getStringToDate parses only the leading
            // yyyy-MM-dd and ignores the time part.
            if (day > getThisMonthDayCount()) {
                resultTimeStr = getStrDate(getStringToDate(datetime));
            } else if (day > 0) {
                resultTimeStr = day + FunSDK.TS("day ago");
            } else {
                // day is 0 in this branch, so hour is simply whole hours: a diff of 12,000,000 ms
                // gives 3.
                long hour = (diff / (60 * 60 * 1000) - day * 24);// 小时
                if (hour > 0) {
                    resultTimeStr = hour + FunSDK.TS("hour ago");
                } else {
                    // Reached with day and hour both 0 and diff above 60000, so minute is at least
                    // 1: 90,000 ms gives 1.
                    long minute = (diff / (60 * 1000) - day * 24 * 60 - hour * 60);// 分钟
                    if (minute > 0)
                        resultTimeStr = minute + FunSDK.TS("minute ago");
                }
            }
        }
        return resultTimeStr;
    }

    /**
     * Day text on the first line and HH:mm on the second, both in the default time zone.
     */
    public static String getChildItemTime(long timestamp) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStrDateDD(timestamp));
        sb.append("\n");
        sb.append(getStrTime(timestamp));
        return sb.toString();
    }

    /**
     * 获取当前时间
     */
    public static Calendar getDate() {
        return Calendar.getInstance();
    }

    /**
     * 获取日:DD
     */
    private static String getDay(Long datetime) {
        @SuppressWarnings("deprecation")
        Date date = new Date(datetime);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("dd");
        return sDateFormat.format(date);
    }

    public static String getFullDate(Long timestamp) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(FunSDK.TS("yyyy year MM month dd day HH:mm"));
        return sDateFormat.format(date);
    }

    public static String getFullDate(String date) {
        // The date-only parse yields local midnight of that day, or the current time when the text
        // does not parse.
        return getFullDate(getStringToDate(date));
    }

    // 获取GMT时间
    public static String getGMTTime() {
        // Locale.US keeps the day and month abbreviations English whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(
                "EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(getDate().getTime());
    }

    public static String getGroupItemTime(long timestamp) {
        return getStrDateYYMM(timestamp);
    }

    public static String getLimitGMTTime(int minute) {
        // The current time moved by minute minutes, negative values moving it back; e.g. 30 at
        // 08:00:00.000 UTC gives ...T08:30:00.000Z.
        Calendar calendar  = Calendar.getInstance();
        // 格式化
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
        // Needed because the Z in the pattern is a quoted literal, not a zone field; without it
        // local time would be printed with a Z suffix.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.add(Calendar.MINUTE, minute);
        return format.format(calendar.getTime());
    }

    /**
     * 获取月:MM
     */
    public static String getMonth(Long datetime) {
        @SuppressWarnings("deprecation")
        Date date = new Date(datetime);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM");
        return sDateFormat.format(date);
    }

    /**
     * Returns the coarsest label that still differs from today: the today text for today's date,
     * the day for another day this month, the month for another month this year, otherwise year
     * and month. Each part is formatted to text and parsed back to an int for comparison.
     */
    public static String getStr(long timestamp) {
        if (isThisYear(Integer.parseInt(getYear(timestamp)))) {
            if (isThisMonth(Integer.parseInt(getMonth(timestamp)))) {
                if (isThisDay(Integer.parseInt(getDay(timestamp)))) {
                    return FunSDK.TS("today");
                } else {
                    return getStrDateDD(timestamp);
                }
            } else {
                return getStrDateMM(timestamp);
            }
        } else {
            return getStrDateYYMM(timestamp);
        }
    }

    /**
     * 将日期转化成需要的指定格式 getStrDate--返回2018年8月 _年_月
     */
    public static String getStrDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                FunSDK.TS("yyyy year MM month"));
        return sDateFormat.format(getDate().getTime());
    }

    /**
     * 将日期转化成需要的指定格式 <br>
     * timestamp 时间戳
     */
    public static String getStrDate(Long timestamp) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                FunSDK.TS("yyyy year MM month dd day"));
        return sDateFormat.format(date);
    }

    public static String getStrDate(Long timestamp,String format) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                format);
        return sDateFormat.format(date);
    }

    /**
     * 将日期转化成需要的指定格式
     */
    public static String getStrDate(String date) {
        return getStrDate(getStringToDate(date));
    }

    public static String getStrDate(String date,String format) {
        return getStrDate(getStringToDate(date),format);
    }

    public static String getStrDateDD(Long timestamp) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(FunSDK.TS("dd day"));
        return sDateFormat.format(date);
    }

    public static String getStrDateMM(Long timestamp) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                FunSDK.TS("MM month"));
        return sDateFormat.format(date);
    }

    public static String getStrDateMMDD(Long timestamp) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                FunSDK.TS("MM month DD day"));
        return sDateFormat.format(date);
    }

    public static String getStrDateYYMM(Long timestamp) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                FunSDK.TS("yyyy year MM month"));
        return sDateFormat.format(date);
    }

    public static String getStrDateYYMM(Long timestamp, String format) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                format);
        return sDateFormat.format(date);
    }

    public static String getStrTime(Long timestamp) {
        @SuppressWarnings("deprecation")
        Date date = new Date(timestamp);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
        return sDateFormat.format(date);
    }

    /**
     * 转为指定日期，解析失败时返回当前时间
     *
     * @param str 日期字符串
     */
    public static long getStringToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Starts as now so any parse failure, null input included, silently returns the current
        // time.
        Date date = new Date();
        try {
            date = format.parse(str);
        } catch (Exception e) {
        }
        return date.getTime();
    }

    public static long getStringToDate(String str, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = formatter.parse(str);
        } catch (Exception e) {
        }
        return date.getTime();
    }

    public static int getThisMonthDayCount() {
        Calendar calendar = Calendar.getInstance();
        // Ranges 28 to 31 for the current month, e.g. 29 in a leap-year February.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static long getTimeByStr(String time, String format) {
        // Unlike getStringToDate, failure is logged and returns 0, the epoch, rather than now.
        long timeStamp = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date = formatter.parse(time);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 获取年:YYYY
     */
    public static String getYear(Long datetime) {
        @SuppressWarnings("deprecation")
        Date date = new Date(datetime);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy");
        return sDateFormat.format(date);
    }

    public static boolean isThisDay(int day) {
        // Calendar.DATE is the day of the month, matching the dd text from getDay.
        return day == getDate().get(Calendar.DATE);
    }

    public static boolean isThisMonth(int month) {
        // Calendar.MONTH counts from 0 while the MM text parsed by callers counts from 1, hence
        // the minus one: MM 08 becomes 8, compared with 7.
        return month - 1 == getDate().get(Calendar.MONTH);
    }

    public static boolean isThisYear(int year) {
        return year == getDate().get(Calendar.YEAR);
    }

    /*
     * 给定时间是否与当前时间完全相同（精确到毫秒）
     * */
    public static boolean checkDateAll(Date date) {
        // Reads the clock inside the call, so only a date taken in that same millisecond matches.
        return getDate().getTimeInMillis() - date.getTime() == 0;
    }
}
