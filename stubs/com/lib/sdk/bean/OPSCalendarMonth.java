package com.lib.sdk.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the camera vendor's SDK command bean OPSCalendarMonth (not served by any
 * registry): "OPSCalendar", which days of a month have records; the reply's "Mask" has bit d-1
 * set for day d, and getRecordMap keys those days as "yyyyMMdd".
 */
public class OPSCalendarMonth {
    private String event;
    private String fileType;
    private String rev;
    private int year;
    private int month;
    private int mask;
    private HashMap<Object, Boolean> recordMap = new HashMap<>();

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getMask() {
        return mask;
    }

    public HashMap<Object, Boolean> getRecordMap() {
        return recordMap;
    }

    public void setRecordMap(HashMap<Object, Boolean> recordMap) {
        this.recordMap = recordMap;
    }

    public String getSendMsg() {
        JSONObject cmd = new JSONObject();
        cmd.put("Event", event);
        cmd.put("FileType", fileType);
        cmd.put("Rev", rev);
        cmd.put("Year", year);
        cmd.put("Month", month);
        return HandleConfigData.getSendData("OPSCalendar", "0x00000001", cmd);
    }

    /** Reads the month's mask and marks its days in the record map. */
    public boolean parseJson(String json) {
        HandleConfigData<JSONObject> data = new HandleConfigData<>();
        if (!data.getDataObj(json, JSONObject.class) || !(data.getObj() instanceof JSONObject)) {
            return false;
        }
        mask = data.getObj().getIntValue("Mask");
        for (int day = 1; day <= 31; day++) {
            if ((mask >> (day - 1) & 1) == 1) {
                recordMap.put(String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day), true);
            }
        }
        return true;
    }
}
