package com.lib.cloud;

import com.lib.DevStore;
import com.lib.EUIMSG;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the camera vendor's cloud video directory (not served by any registry): the clips
 * that the user's devices put in the cloud ({@link #SimAddVideo}), by channel. A search answers
 * {"Files": [{"StartTime", "EndTime"}]} newest first, or {} when no clip lies in its span; a month's
 * search answers {"Dates": ["yyyyMMdd"]}. A device the user has not added is refused (-1).
 */
public class CloudDirectory {
    /** Device id to its clips: channel, begin and end ("yyyy-MM-dd HH:mm:ss"). */
    private static final Map<String, List<String[]>> videos = new HashMap<>();

    /** Test hook: a clip of channel chn that the device put in the cloud, begin and end "yyyy-MM-dd HH:mm:ss". */
    public static synchronized void SimAddVideo(String devId, int chn, String begin, String end) {
        videos.computeIfAbsent(devId, k -> new ArrayList<>()).add(new String[]{String.valueOf(chn), begin, end});
    }

    public static synchronized void clear() {
        videos.clear();
    }

    public static int SearchMediaByMoth(int userId, String devId, int chn, String stream, int time, int seq) {
        String month = time(time).substring(0, 7);
        TreeSet<String> dates = new TreeSet<>();
        for (String[] clip : clips(devId, chn, month + "-01 00:00:00", month + "-31 23:59:59")) {
            dates.add(clip[1].substring(0, 10).replace("-", ""));
        }
        String json = DevStore.isAdded(devId) ? "{\"Dates\":" + new JSONArray(dates) + "}" : null;
        DevStore.post(userId, EUIMSG.MC_SEARCH_MEDIA_BY_MONTH, json == null ? -1 : 0, 0, seq, json, null);
        return 0;
    }

    public static int SearchMediaByTime(int userId, String devId, int chn, String stream, int start, int end, int seq) {
        String json = files(devId, chn, time(start), time(end));
        DevStore.post(userId, EUIMSG.MC_SEARCH_MEDIA_BY_TIME, json == null ? -1 : 0, 0, seq, json, null);
        return 0;
    }

    public static int SearchMediaByTimeV2(int userId, String devId, int chn, String stream, int start, int end, String type, int flag, int seq) {
        return SearchMediaByTime(userId, devId, chn, stream, start, end, seq);
    }

    public static void SetDownloadThumbnailMaxQueue(int size) {
    }

    /** The clips' answer for begin to end, null for a device the user has not added. */
    public static String files(String devId, int chn, String begin, String end) {
        if (!DevStore.isAdded(devId)) {
            return null;
        }
        JSONArray files = new JSONArray();
        try {
            for (String[] clip : clips(devId, chn, begin, end)) {
                files.put(new JSONObject().put("StartTime", clip[1]).put("EndTime", clip[2]));
            }
            return files.length() == 0 ? "{}" : new JSONObject().put("Files", files).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start ("yyyy-MM-dd HH:mm:ss") of the first of chn's clips that plays from begin to end, null when none. */
    public static String firstVideo(String devId, int chn, String begin, String end) {
        List<String[]> found = DevStore.isAdded(devId) ? clips(devId, chn, begin, end) : new ArrayList<>();
        if (found.isEmpty()) {
            return null;
        }
        String first = found.get(found.size() - 1)[1];
        return first.compareTo(begin) < 0 ? begin : first;
    }

    /** The clips of chn that overlap begin to end, newest first. */
    private static synchronized List<String[]> clips(String devId, int chn, String begin, String end) {
        List<String[]> found = new ArrayList<>();
        for (String[] clip : videos.getOrDefault(devId, new ArrayList<>())) {
            if (clip[0].equals(String.valueOf(chn)) && clip[2].compareTo(begin) >= 0 && clip[1].compareTo(end) <= 0) {
                found.add(clip);
            }
        }
        found.sort((a, b) -> b[1].compareTo(a[1]));
        return found;
    }

    /** Seconds as FunSDK.ToTimeType packs them (local time) as "yyyy-MM-dd HH:mm:ss". */
    public static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(seconds * 1000));
    }
}
