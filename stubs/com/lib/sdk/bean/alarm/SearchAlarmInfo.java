package com.lib.sdk.bean.alarm;

import java.util.Calendar;

/** Stand-in for the camera vendor's SDK bean SearchAlarmInfo (not served by any registry). */
public class SearchAlarmInfo {
    private Calendar searchCalendar;
    private int flag;

    public Calendar getSearchCalendar() {
        return searchCalendar;
    }

    public void setSearchCalendar(Calendar searchCalendar) {
        this.searchCalendar = searchCalendar;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
