/*
 * Gson maps the JSON keys "Name" and "Storage.RecordStream" onto these fields. name always
 * defaults to the config's own name, and recordStream stays null until it is parsed.
 */
package com.sydevia.data;

import com.google.gson.annotations.SerializedName;

/** The device config "Storage.RecordStream": which stream is recorded. */
public class VideoModBean {
    @SerializedName("Name")
    private String name = "Storage.RecordStream";
    @SerializedName("Storage.RecordStream")
    private RecordStream recordStream;

    public RecordStream getRecordStream() {
        return recordStream;
    }

    public static class RecordStream {
        @SerializedName("MainStream")
        private Integer mainStream;

        public Integer getMainStream() {
            return mainStream;
        }

        public void setMainStream(Integer mainStream) {
            this.mainStream = mainStream;
        }
    }
}
