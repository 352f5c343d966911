package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean GeneralLocationBean (not served by any registry): "General.Location". */
public class GeneralLocationBean {
    public String VideoFormat = "PAL";
}
