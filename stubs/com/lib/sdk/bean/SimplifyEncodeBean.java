package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean SimplifyEncodeBean (not served by any registry): "Simplify.Encode" of a channel, holding the streams the device sent. */
public class SimplifyEncodeBean {
    public Format MainFormat;
    public Format ExtraFormat;
    public Format SnapFormat;

    public static class Format {
        public boolean AudioEnable;
        public Video Video;
    }

    public static class Video {
        public String Compression;
        public String Resolution;
        public int FPS;
        public int GOP;
        public int Quality;
        public int BitRate;
    }
}
