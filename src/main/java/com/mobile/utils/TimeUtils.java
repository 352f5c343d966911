/*
 * Formats and parses the app's times: seconds as "HH:mm:ss", clock fields as seconds of the day,
 * and "yyyy-MM-dd HH:mm:ss" text as Calendars or millis. Parsing tries one pattern at a time and
 * gives null where the text does not fit. SimpleDateFormat is made anew on each call, so no
 * formatter is shared between threads.
 */
package com.mobile.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Time formats of the app: "HH:mm:ss" clock times and "yyyy-MM-dd HH:mm:ss" date times. */
public final class TimeUtils {
    private static final String NORMAL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatTimes(int seconds) {
        // For example, 3725 gives 1, 2 and 5, which becomes "01:02:05"; hours do not wrap, so
        // 90000 gives "25:00:00".
        return formatTimes(seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String formatTimes(int hour, int minute, int second) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second);
    }

    public static String formatTimes(String hour, String minute, String second) {
        // Spaces around each field are allowed; any other text that is not a number throws
        // NumberFormatException.
        return formatTimes(Integer.parseInt(hour.trim()), Integer.parseInt(minute.trim()), Integer.parseInt(second.trim()));
    }

    /** A second of the day (wrapping past midnight) as "HH:mm:ss". */
    public static String formatTimesV3(int secondOfDay) {
        // For example, 90000 % 86400 is 3600, which gives "01:00:00".
        return formatTimes(secondOfDay % 86400);
    }

    /** The second of the day of a clock time. */
    public static long getLongTimes(int hour, int minute, int second) {
        // The long factors keep large hours from overflowing int; 1, 2 and 5 give 3725.
        return hour * 3600L + minute * 60L + second;
    }

    public static long getLongTimes(String hour, String minute, String second) {
        return getLongTimes(Integer.parseInt(hour.trim()), Integer.parseInt(minute.trim()), Integer.parseInt(second.trim()));
    }

    /** "yyyy-MM-dd HH:mm:ss" as a calendar, or null when the text is not in that form. */
    public static Calendar getNormalFormatCalender(String time) {
        return parse(time, NORMAL_FORMAT);
    }

    /** Like getNormalFormatCalender, also taking a time without seconds or a day alone ("yyyy-MM-dd", as alarm groups hold it). */
    public static Calendar getNormalFormatCalenderByDate(String time) {
        Calendar calendar = parse(time, NORMAL_FORMAT);
        // Order matters: DateFormat.parse does not have to read the whole text, so trying
        // "yyyy-MM-dd" first would accept "2020-01-02 10:30:00" and drop its time.
        calendar = calendar != null ? calendar : parse(time, "yyyy-MM-dd HH:mm");
        return calendar != null ? calendar : parse(time, "yyyy-MM-dd");
    }

    private static Calendar parse(String time, String pattern) {
        try {
            // The Calendar is in the default time zone, the same zone the pattern was read in.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String showNormalFormat(long timeMillis) {
        // DateFormat.format(Object) takes the boxed Long as millis since the epoch.
        return new SimpleDateFormat(NORMAL_FORMAT, Locale.ENGLISH).format(timeMillis);
    }

    /** The time that a play-info message ("time;other fields") carries. */
    public static String getTimeFromPlayInfo(String playInfo) {
        // Text with no ";" comes back whole.
        return playInfo.split(";")[0];
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        // Each calendar is read in its own zone, so only the year and day-of-year fields are
        // compared.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
