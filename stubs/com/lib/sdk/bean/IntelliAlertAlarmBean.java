package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean IntelliAlertAlarmBean (not served by any registry): "Alarm.IntellAlertAlarm". */
public class IntelliAlertAlarmBean {
    public boolean Enable;
    public int Duration;
    public boolean[] RemoteEnable;
    public AlarmInfoBean.EventHandler EventHandler = new AlarmInfoBean.EventHandler();
}
