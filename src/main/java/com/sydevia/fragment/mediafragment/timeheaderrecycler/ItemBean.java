/*
 * One row of a list grouped by day. It takes its time from a file's last modify time, a prop
 * status entity's create time or a feed record's time string, and keeps that time as six numbers.
 * getModifyDays and getModifySeconds turn those numbers into a day number and a time of day, and
 * both grow with the date and time. type marks a header row, whose times are set directly.
 */
package com.sydevia.fragment.mediafragment.timeheaderrecycler;

import com.jf.arms.bean.pet.FeedHistoryBean;
import com.jf.arms.entity.PropStatusEntity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * An item of a list grouped by day: a local media file (by its path and modify time), a pet
 * feeder record (by its time), or (type 1) the header of a day. T names the kind of record.
 */
public class ItemBean<T> {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** 0 for an item, 1 for a day header. */
    private int type;
    /** Year, month, day, hour, minute, second. */
    private int[] times;
    private String path;
    private PropStatusEntity propStatusEntity;
    private FeedHistoryBean feedHistoryBean;

    public ItemBean() {
    }

    public ItemBean(String path) {
        this.path = path;
        Calendar calendar = Calendar.getInstance();
        // A missing file has lastModified 0, which gives the start of 1970 in the local time zone.
        calendar.setTimeInMillis(new File(path).lastModified());
        setTimes(calendar);
    }

    public ItemBean(PropStatusEntity propStatusEntity) {
        this.propStatusEntity = propStatusEntity;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(propStatusEntity.getCreateTime());
        setTimes(calendar);
    }

    public ItemBean(FeedHistoryBean feedHistoryBean) {
        this.feedHistoryBean = feedHistoryBean;
        setTimes(feedHistoryBean.getTime());
    }

    private void setTimes(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsed with Locale.ENGLISH so that the same time string reads the same way on any
            // device locale.
            calendar.setTime(new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the calendar still holds the current time, so the item is dated now.
        setTimes(calendar);
    }

    private void setTimes(Calendar calendar) {
        // MONTH counts from 0, hence the + 1 to give months 1 to 12.
        times = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int[] getTimes() {
        // Returns the array itself, so changes to it change the item.
        return times;
    }

    public void setTimes(int[] times) {
        this.times = times;
    }

    /** The day, as a number that grows with the date (e.g. 20240131). */
    public int getModifyDays() {
        return times[0] * 10000 + times[1] * 100 + times[2];
    }

    /** The seconds into the day. */
    public int getModifySeconds() {
        // For example, 13:05:09 gives 46800 + 300 + 9 = 47109.
        return times[3] * 3600 + times[4] * 60 + times[5];
    }

    public String getPath() {
        return path;
    }

    public PropStatusEntity getPropStatusEntity() {
        return propStatusEntity;
    }

    public FeedHistoryBean getFeedHistoryBean() {
        return feedHistoryBean;
    }
}
