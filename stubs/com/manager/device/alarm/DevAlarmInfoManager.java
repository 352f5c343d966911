package com.manager.device.alarm;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMINFO_REQ;
import com.lib.MsgContent;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): searches a device's alarm
 * messages on the alarm server (MpsClient) and hands them over grouped by day.
 */
public class DevAlarmInfoManager implements IFunSDKResult {
    private static final int MAX_COUNT = 1000;

    public interface OnAlarmInfoListener {
        void onSearchResult(List<AlarmGroup> alarmGroups);

        void onDeleteResult(boolean isSuccess, Message msg, MsgContent ex, List<AlarmInfo> infoList);
    }

    private final OnAlarmInfoListener listener;
    private final int userId = FunSDK.RegUser(this);
    private final LinkedList<Calendar> dayQueue = new LinkedList<>();
    /** The days the search found so far, in the order found. */
    private final List<AlarmGroup> found = new ArrayList<>();
    private String devId;
    private int chnId;

    public DevAlarmInfoManager(OnAlarmInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Searches the days up to endTime, days of them. With isByDayQueue only the last day is
     * searched now and the earlier ones one at a time through searchAlarmInfoByDayQueue.
     */
    public void searchAlarmInfo(String devId, int chnId, int devType, Date endTime, int days, boolean isByDayQueue) {
        this.devId = devId;
        this.chnId = chnId;
        dayQueue.clear();
        found.clear();
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        if (!isByDayQueue) {
            Calendar start = dayStart(end);
            start.add(Calendar.DAY_OF_MONTH, 1 - days);
            search(start, end);
            return;
        }
        for (int i = 0; i < days; i++) {
            Calendar day = (Calendar) end.clone();
            day.add(Calendar.DAY_OF_MONTH, -i);
            dayQueue.add(day);
        }
        searchAlarmInfoByDayQueue();
    }

    /** Searches the next queued day; false when no day is left. */
    public boolean searchAlarmInfoByDayQueue() {
        Calendar day = dayQueue.poll();
        if (day == null) {
            return false;
        }
        search(dayStart(day), day);
        return true;
    }

    public void searchAlarmInfoAll(String devId, int chnId) {
        this.devId = devId;
        this.chnId = chnId;
        dayQueue.clear();
        found.clear();
        MpsClient.SearchAlarmInfo(userId, G.ObjToBytes(newRequest()), 0);
    }

    private static Calendar dayStart(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        return start;
    }

    private XPMS_SEARCH_ALARMINFO_REQ newRequest() {
        XPMS_SEARCH_ALARMINFO_REQ req = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(req.st_00_Uuid, devId);
        req.st_04_Channel = chnId;
        req.st_06_Number = MAX_COUNT;
        return req;
    }

    private void search(Calendar start, Calendar end) {
        XPMS_SEARCH_ALARMINFO_REQ req = newRequest();
        setTime(req.st_02_StarTime, start);
        setTime(req.st_03_EndTime, end);
        MpsClient.SearchAlarmInfoByTime(userId, G.ObjToBytes(req), 0);
    }

    private static void setTime(XPMS_SEARCH_ALARMINFO_REQ.Time time, Calendar c) {
        time.st_0_year = c.get(Calendar.YEAR);
        time.st_1_month = c.get(Calendar.MONTH) + 1;
        time.st_2_day = c.get(Calendar.DAY_OF_MONTH);
        time.st_4_hour = c.get(Calendar.HOUR_OF_DAY);
        time.st_5_minute = c.get(Calendar.MINUTE);
        time.st_6_second = c.get(Calendar.SECOND);
    }

    /**
     * The answer holds arg3 JSON records back to back; they are grouped by the day they start, and
     * the listener gets every day the search has found so far.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what != 6003) {
            return 0;
        }
        List<AlarmGroup> groups = new ArrayList<>();
        int[] next = new int[1];
        for (int i = 0; msg.arg1 >= 0 && i < ex.arg3; i++) {
            String record = G.ArrayToString(ex.pData, next[0], next);
            AlarmInfo info = new AlarmInfo();
            if (!info.onParse(record)) {
                continue;
            }
            String date = info.getStartTime().split(" ")[0];
            AlarmGroup group = groups.isEmpty() ? null : groups.get(groups.size() - 1);
            if (group == null || !date.equals(group.getDate())) {
                group = new AlarmGroup();
                group.setDate(date);
                groups.add(group);
            }
            group.getInfoList().add(info);
        }
        found.addAll(groups);
        listener.onSearchResult(new ArrayList<>(found));
        return 0;
    }
}
