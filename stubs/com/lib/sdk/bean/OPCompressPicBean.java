package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK command bean OPCompressPicBean (not served by any registry): "OPCompressPic". */
public class OPCompressPicBean {
    public int Width;
    public int Height;
    public String PicName;
}
