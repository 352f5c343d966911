package com.lib.cloud;

import com.lib.DevStore;
import com.lib.EUIMSG;

/** Stand-in for the camera vendor's cloud video directory (not served by any registry): it holds no video. */
public class CloudDirectory {
    public static int SearchMediaByMoth(int userId, String devId, int chn, String stream, int time, int seq) {
        DevStore.post(userId, EUIMSG.MC_SEARCH_MEDIA_BY_MONTH, 0, 0, seq, "{}", null);
        return 0;
    }

    public static int SearchMediaByTime(int userId, String devId, int chn, String stream, int start, int end, int seq) {
        DevStore.post(userId, EUIMSG.MC_SEARCH_MEDIA_BY_TIME, 0, 0, seq, "{}", null);
        return 0;
    }

    public static int SearchMediaByTimeV2(int userId, String devId, int chn, String stream, int start, int end, String type, int flag, int seq) {
        return SearchMediaByTime(userId, devId, chn, stream, start, end, seq);
    }

    public static void SetDownloadThumbnailMaxQueue(int size) {
    }
}
