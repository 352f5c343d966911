package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean CameraParamExBean (not served by any registry): "Camera.ParamEx". */
public class CameraParamExBean {
    public int LowLuxMode;
    public int CorridorMode;
    public String Style = "typedefault";
    public BroadTrends BroadTrends = new BroadTrends();

    public static class BroadTrends {
        public int AutoGain;
    }
}
