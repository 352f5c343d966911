package com.lib.sdk.bean.multi;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean AVEncMultiChannelEncode (not served by any registry): the encoding of a multi channel stream. */
public class AVEncMultiChannelEncode {
    @JSONField(name = "Video")
    private Video video = new Video();

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public static class Video {
        @JSONField(name = "Resolution")
        private String resolution;
        @JSONField(name = "Compression")
        private String compression;
        @JSONField(name = "Quality")
        private int quality;
        @JSONField(name = "GOP")
        private int gOP;
        @JSONField(name = "FPS")
        private int fPS;
        @JSONField(name = "BitRate")
        private int bitRate;

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getCompression() {
            return compression;
        }

        public void setCompression(String compression) {
            this.compression = compression;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getGOP() {
            return gOP;
        }

        public void setGOP(int gOP) {
            this.gOP = gOP;
        }

        public int getFPS() {
            return fPS;
        }

        public void setFPS(int fPS) {
            this.fPS = fPS;
        }

        public int getBitRate() {
            return bitRate;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }
    }
}
