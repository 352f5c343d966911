package com.lib.Mps;

import com.lib.DevStore;
import com.lib.EUIMSG;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the camera vendor's alarm message server client (not served by any registry): the
 * simulated devices raise no alarms, so searches find none, deletes succeed and no device is
 * subscribed.
 */
public class MpsClient {
    /** Answers MC_SEARCH_ALARM_INFO with arg1 and MsgContent.arg3 the count (0), pData the records. */
    public static int SearchAlarmInfo(int userId, byte[] req, int seq) {
        DevStore.post(userId, EUIMSG.MC_SEARCH_ALARM_INFO, 0, 0, seq, null, new byte[0]);
        return 0;
    }

    public static int SearchAlarmInfoByTime(int userId, byte[] req, int seq) {
        return SearchAlarmInfo(userId, req, seq);
    }

    public static int DeleteMediaFile(int userId, String devId, String type, String ids, int seq) {
        DevStore.post(userId, EUIMSG.MC_DELETE_ALARM, 0, 0, seq, devId, null);
        return 0;
    }

    public static int SearchAlarmByMoth(int userId, String devId, int chn, String stream, int time, int seq) {
        DevStore.post(userId, EUIMSG.MC_SEARCH_ALARM_BY_MONTH, 0, 0, seq, "{}", null);
        return 0;
    }

    public static int GetDevAlarmSubStatusByToken(int userId, String devId, String token, int seq) {
        String json = "{\"AlarmCenter\":{\"Body\":[{\"Token\":[]}]}}";
        DevStore.post(userId, EUIMSG.MC_GET_ALARM_SUB_STATUS, 0, 0, seq, devId, json.getBytes(StandardCharsets.UTF_8));
        return 0;
    }
}
