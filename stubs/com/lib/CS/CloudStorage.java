package com.lib.CS;

import com.lib.DevStore;
import com.lib.EUIMSG;

/** Stand-in for the camera vendor's cloud storage client (not served by any registry): it holds no clips. */
public class CloudStorage {
    public static int QueryVideoClipsByTime(int userId, String json, int seq) {
        DevStore.post(userId, EUIMSG.CS_QUERY_VIDEO_CLIPS, 0, 0, seq, "{}", null);
        return 0;
    }

    public static int DownloadVideoClipThumbnail(int userId, String json, int seq) {
        DevStore.post(userId, EUIMSG.CS_DOWNLOAD_CLIP_THUMBNAIL, -1, 0, seq, null, null);
        return 0;
    }

    public static void StopDownloadVideoClipThumbnail() {
    }
}
