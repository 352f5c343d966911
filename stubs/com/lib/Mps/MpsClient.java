package com.lib.Mps;

import com.basic.G;
import com.lib.DevStore;
import com.lib.EUIMSG;
import com.lib.FunSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the camera vendor's alarm message server client (not served by any registry): it
 * keeps each device's alarm records in memory, as JSON the way the server lists them ("ID",
 * "Event", "MsgType", "Msg", "Channel", "StartTime" "yyyy-MM-dd HH:mm:ss", "Pic", "VideoInfo",
 * ...), which tests add with {@link #SimAddAlarm}. No device is subscribed.
 */
public class MpsClient {
    private static final Map<String, List<JSONObject>> alarms = new HashMap<>();
    private static int nextId = 1;

    /** Test hook: the server receives an alarm of devId; a record without "ID" gets one. */
    public static synchronized void SimAddAlarm(String devId, String json) {
        try {
            JSONObject alarm = new JSONObject(json);
            if (!alarm.has("ID")) {
                alarm.put("ID", String.valueOf(nextId++));
            }
            if (!alarms.containsKey(devId)) {
                alarms.put(devId, new ArrayList<>());
            }
            alarms.get(devId).add(alarm);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Forgets every device's records, as the start of a new session (FunSDK.SimClear). */
    public static synchronized void clear() {
        alarms.clear();
    }

    /**
     * Answers MC_SEARCH_ALARM_INFO with the device's records from the request's start to end time
     * on its channel (-1: all), newest first: arg1 and MsgContent.arg3 the count, pData the
     * records as NUL-terminated JSON strings back to back.
     */
    public static int SearchAlarmInfo(int userId, byte[] req, int seq) {
        XPMS_SEARCH_ALARMINFO_REQ r = new XPMS_SEARCH_ALARMINFO_REQ();
        G.BytesToObj(r, req);
        String devId = G.ToString(r.st_00_Uuid);
        List<JSONObject> found = find(devId, r.st_04_Channel, time(r.st_02_StarTime), time(r.st_03_EndTime));
        found.sort((a, b) -> b.optString("StartTime").compareTo(a.optString("StartTime")));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (JSONObject alarm : found) {
            byte[] b = alarm.toString().getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
            out.write(0);
        }
        DevStore.post(userId, EUIMSG.MC_SEARCH_ALARM_INFO, found.size(), 0, seq, devId, out.toByteArray(), 0, found.size());
        return 0;
    }

    public static int SearchAlarmInfoByTime(int userId, byte[] req, int seq) {
        return SearchAlarmInfo(userId, req, seq);
    }

    /** For "MSG", deletes the records whose ids the "id;id;" list names, or all of the device's when it is empty. */
    public static int DeleteMediaFile(int userId, String devId, String type, String ids, int seq) {
        if ("MSG".equals(type)) {
            synchronized (MpsClient.class) {
                List<String> idList = Arrays.asList(ids.split(";"));
                List<JSONObject> list = alarms.get(devId);
                if (list != null) {
                    list.removeIf(alarm -> ids.isEmpty() || idList.contains(alarm.optString("ID")));
                }
            }
        }
        DevStore.post(userId, EUIMSG.MC_DELETE_ALARM, 0, 0, seq, devId, null);
        return 0;
    }

    /** Answers MC_SEARCH_ALARM_BY_MONTH with str {"Dates": ["yyyyMMdd", ..]}, the days of time's month that hold alarms on chn (-1: all). */
    public static int SearchAlarmByMoth(int userId, String devId, int chn, String stream, int time, int seq) {
        int[] t = new int[6];
        FunSDK.ToTime(time, t);
        String month = String.format(Locale.ENGLISH, "%04d-%02d", t[0], t[1]);
        TreeSet<String> days = new TreeSet<>();
        for (JSONObject alarm : find(devId, chn, month + "-01 00:00:00", month + "-31 23:59:59")) {
            days.add(alarm.optString("StartTime").substring(0, 10).replace("-", ""));
        }
        String json;
        try {
            json = new JSONObject().put("Dates", new JSONArray(days)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        DevStore.post(userId, EUIMSG.MC_SEARCH_ALARM_BY_MONTH, 0, 0, seq, json, null);
        return 0;
    }

    public static int GetDevAlarmSubStatusByToken(int userId, String devId, String token, int seq) {
        String json = "{\"AlarmCenter\":{\"Body\":[{\"Token\":[]}]}}";
        DevStore.post(userId, EUIMSG.MC_GET_ALARM_SUB_STATUS, 0, 0, seq, devId, json.getBytes(StandardCharsets.UTF_8));
        return 0;
    }

    /** The device's records on chn (-1: all) whose StartTime lies from start to end, compared as text. */
    private static synchronized List<JSONObject> find(String devId, int chn, String start, String end) {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> list = alarms.get(devId);
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject alarm = list.get(i);
            String at = alarm.optString("StartTime");
            if ((chn < 0 || alarm.optInt("Channel") == chn) && at.compareTo(start) >= 0 && at.compareTo(end) <= 0) {
                found.add(alarm);
            }
        }
        return found;
    }

    private static String time(XPMS_SEARCH_ALARMINFO_REQ.Time t) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d",
                t.st_0_year, t.st_1_month, t.st_2_day, t.st_4_hour, t.st_5_minute, t.st_6_second);
    }
}
