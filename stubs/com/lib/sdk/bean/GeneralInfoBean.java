package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean GeneralInfoBean (not served by any registry): "General.General". */
public class GeneralInfoBean {
    public String OverWrite = "OverWrite";
}
