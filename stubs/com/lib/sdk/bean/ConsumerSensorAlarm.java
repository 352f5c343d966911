package com.lib.sdk.bean;

import java.util.List;

/** Stand-in for the camera vendor's SDK config bean ConsumerSensorAlarm (not served by any registry): the sensors linked to a device. */
public class ConsumerSensorAlarm {
    public List<SensorDevCfgList> SensorDevCfgList;
}
