package com.lib.sdk.bean.alarm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the camera vendor's SDK bean AlarmGroup (not served by any registry): the alarm messages of one day. */
public class AlarmGroup {
    private final List<AlarmInfo> infoList = new ArrayList<>();
    private String date;

    public List<AlarmInfo> getInfoList() {
        return infoList;
    }

    public int getCount() {
        return infoList.size();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
