package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean TimeZoneBean (not served by any registry): "System.TimeZone". */
public class TimeZoneBean {
    public int timeMin;
}
