package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean CameraParamBean (not served by any registry): "Camera.Param", hex strings as the device sends them. */
public class CameraParamBean {
    public String PictureMirror = "0x00000000";
    public String PictureFlip = "0x00000000";
    public String DayNightColor = "0x00000000";
    public String RejectFlicker = "0x00000000";
    public int DncThr = 30;
    public int IrcutSwap;
}
