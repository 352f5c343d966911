package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean SimplifyEncodeBean (not served by any registry): "Simplify.Encode" of a channel. */
public class SimplifyEncodeBean {
    public Format MainFormat = new Format();
    public Format ExtraFormat = new Format();
    public Format SnapFormat = new Format();

    public static class Format {
        public boolean AudioEnable;
        public Video Video = new Video();
    }

    public static class Video {
        public String Compression = "H.264";
        public String Resolution = "720P";
        public int FPS = 15;
        public int GOP = 2;
        public int Quality = 4;
        public int BitRate = 1024;
    }
}
