package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean SensorDevCfgList (not served by any registry): one linked sensor. */
public class SensorDevCfgList {
    public String DevID;
    public AlarmInfoBean ConsSensorAlarm;
}
