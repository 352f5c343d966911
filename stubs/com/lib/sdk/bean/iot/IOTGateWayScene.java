package com.lib.sdk.bean.iot;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean IOTGateWayScene (not served by any registry). */
public class IOTGateWayScene {
    @JSONField(name = "Modes")
    private int[] modes;
    @JSONField(name = "DevID")
    private String devID;
    @JSONField(name = "DevType")
    private int devType;
    @JSONField(name = "Events")
    private Object events;
    @JSONField(name = "SmartEventHandler")
    private Object smartEventHandler;
    @JSONField(name = "IotEventHandlers")
    private Object iotEventHandlers;

    public int[] getModes() {
        return modes;
    }

    public void setModes(int[] modes) {
        this.modes = modes;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public Object getEvents() {
        return events;
    }

    public void setEvents(Object events) {
        this.events = events;
    }

    public Object getSmartEventHandler() {
        return smartEventHandler;
    }

    public void setSmartEventHandler(Object smartEventHandler) {
        this.smartEventHandler = smartEventHandler;
    }

    public Object getIotEventHandlers() {
        return iotEventHandlers;
    }

    public void setIotEventHandlers(Object iotEventHandlers) {
        this.iotEventHandlers = iotEventHandlers;
    }
}
