package com.manager.device.config;

import com.manager.device.DeviceManager;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): one config get/set or
 * device command request, with the listener that receives its answer.
 */
public class DevConfigInfo {
    private final DeviceManager.OnDevManagerListener listener;
    private String jsonName;
    private String jsonData;
    private int chnId = -1;
    private int cmdId;
    private int timeOut = 8000;
    private SerialPortsInfo serialPortsInfo;

    private DevConfigInfo(DeviceManager.OnDevManagerListener listener) {
        this.listener = listener;
    }

    /** jsonNames, when given, names the config in its first entry. */
    public static DevConfigInfo create(DeviceManager.OnDevManagerListener listener, String... jsonNames) {
        DevConfigInfo info = new DevConfigInfo(listener);
        if (jsonNames.length > 0) {
            info.jsonName = jsonNames[0];
        }
        return info;
    }

    public DeviceManager.OnDevManagerListener getListener() {
        return listener;
    }

    public String getJsonName() {
        return jsonName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public int getChnId() {
        return chnId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public SerialPortsInfo getSerialPortsInfo() {
        return serialPortsInfo;
    }

    public void setSerialPortsInfo(SerialPortsInfo serialPortsInfo) {
        this.serialPortsInfo = serialPortsInfo;
    }
}
