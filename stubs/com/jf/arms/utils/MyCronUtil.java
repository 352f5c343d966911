package com.jf.arms.utils;

import com.jf.arms.resp.TimerResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): timers as cron
 * expressions "second minute hour ? * days", days 0 (Sunday) to 6 joined by ',' or "*" for every
 * day.
 */
public final class MyCronUtil {
    private MyCronUtil() {
    }

    public static String createCronExpression(TimerResp timer) {
        StringBuilder days = new StringBuilder();
        for (Integer day : timer.getDayOfWeeks()) {
            days.append(days.length() == 0 ? "" : ",").append(day);
        }
        return timer.getSecond() + " " + timer.getMinute() + " " + timer.getHour() + " ? * "
                + (days.length() == 0 ? "*" : days.toString());
    }

    /** The timer of a cron expression, its texts made with the day names (Sunday first). */
    public static TimerResp cronToTimerResp(String cron, String[] weekStr) {
        String[] fields = cron.trim().split("\\s+");
        TimerResp timer = new TimerResp();
        timer.setSecond(fields[0]);
        timer.setMinute(fields[1]);
        timer.setHour(fields[2]);
        List<Integer> days = new ArrayList<>();
        if (fields.length > 5 && !"*".equals(fields[5]) && !"?".equals(fields[5])) {
            for (String day : fields[5].split(",")) {
                days.add(Integer.parseInt(day));
            }
        }
        timer.setDayOfWeeks(days);
        timer.setWeekStr(weekStr);
        return timer;
    }
}
