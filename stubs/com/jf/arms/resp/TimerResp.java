package com.jf.arms.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a timer of a scene
 * or task: the clock time and the week days (0 Sunday to 6 Saturday; none means every day), with
 * the texts shown for it.
 */
public class TimerResp implements Serializable {
    private String hour = "0";
    private String minute = "0";
    private String second = "0";
    private String jobType;
    private List<Integer> dayOfWeeks = new ArrayList<>();
    private String[] weekStr;
    private List<WeekResp> weekResps = new ArrayList<>();

    public static class WeekResp implements Serializable {
        public String weekStr;
        public boolean isSelect;

        public String getWeekStr() {
            return weekStr;
        }

        public void setWeekStr(String weekStr) {
            this.weekStr = weekStr;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public List<Integer> getDayOfWeeks() {
        return dayOfWeeks;
    }

    public void setDayOfWeeks(List<Integer> dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    public String[] getWeekStr() {
        return weekStr;
    }

    /** The day names, Sunday first; they also make the week day choices. */
    public void setWeekStr(String[] weekStr) {
        this.weekStr = weekStr;
        weekResps.clear();
        for (int i = 0; i < weekStr.length; i++) {
            WeekResp week = new WeekResp();
            week.weekStr = weekStr[i];
            week.isSelect = dayOfWeeks.contains(i);
            weekResps.add(week);
        }
    }

    public List<WeekResp> getWeekResps() {
        return weekResps;
    }

    public void setWeekResps(List<WeekResp> weekResps) {
        this.weekResps = weekResps;
    }

    /** The second of the day, to order timers. */
    public long getTime() {
        return Integer.parseInt(hour) * 3600L + Integer.parseInt(minute) * 60L + Integer.parseInt(second);
    }

    /** "HH:mm:ss". */
    public String getTimeFormatTips() {
        return String.format("%02d:%02d:%02d", Integer.parseInt(hour), Integer.parseInt(minute), Integer.parseInt(second));
    }

    /** "HH:mm". */
    public String getTimeTips() {
        return String.format("%02d:%02d", Integer.parseInt(hour), Integer.parseInt(minute));
    }

    /** The chosen day names, or all of them when no day is chosen. */
    public String getWeekTips() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; weekStr != null && i < weekStr.length; i++) {
            if (dayOfWeeks.isEmpty() || dayOfWeeks.contains(i)) {
                sb.append(sb.length() == 0 ? "" : " ").append(weekStr[i]);
            }
        }
        return sb.toString();
    }

    public String getTimerTips() {
        return getTimeTips() + " " + getWeekTips();
    }
}
