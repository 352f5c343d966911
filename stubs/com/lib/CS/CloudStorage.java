package com.lib.CS;

import com.lib.DevStore;
import com.lib.EUIMSG;
import com.lib.cloud.CloudDirectory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the camera vendor's cloud storage client (not served by any registry): it answers
 * from the clips of {@link CloudDirectory}. A query is {"msg", "sn", "st", "et", "ch"} (times
 * "yyyy-MM-dd HH:mm:ss") and answers as the directory's search by time does.
 */
public class CloudStorage {
    public static int QueryVideoClipsByTime(int userId, String json, int seq) {
        String files;
        try {
            JSONObject req = new JSONObject(json);
            files = CloudDirectory.files(req.optString("sn"), req.optInt("ch"), req.optString("st"), req.optString("et"));
        } catch (JSONException e) {
            files = null;
        }
        DevStore.post(userId, EUIMSG.CS_QUERY_VIDEO_CLIPS, files == null ? -1 : 0, 0, seq, files, null);
        return 0;
    }

    /** The start of the first clip that a play request (as a query) plays, null when none. */
    public static String firstClip(String json) {
        try {
            JSONObject req = new JSONObject(json);
            return CloudDirectory.firstVideo(req.optString("sn"), req.optInt("ch"), req.optString("st"), req.optString("et"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static int DownloadVideoClipThumbnail(int userId, String json, int seq) {
        DevStore.post(userId, EUIMSG.CS_DOWNLOAD_CLIP_THUMBNAIL, -1, 0, seq, null, null);
        return 0;
    }

    public static void StopDownloadVideoClipThumbnail() {
    }
}
