/*
 * Shaped like VideoModBean: Gson fills "Storage.MultiLensSplicing" into recordStream, which is
 * null until parsed. The inner class reuses the name RecordStream but holds only Enable.
 */
package com.sydevia.data;

import com.google.gson.annotations.SerializedName;

/** The device config "Storage.MultiLensSplicing": whether the lenses' pictures are recorded spliced. */
public class VideoZoomBean {
    @SerializedName("Name")
    private String name = "Storage.MultiLensSplicing";
    @SerializedName("Storage.MultiLensSplicing")
    private RecordStream recordStream;

    public RecordStream getRecordStream() {
        return recordStream;
    }

    public static class RecordStream {
        @SerializedName("Enable")
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
