package com.manager.device.config;

/** Stand-in for the camera vendor's SDK (not served by any registry): data for a device's serial port. */
public class SerialPortsInfo {
    private int operationType;
    private int serialPortsType;
    private byte[] serialPortsData;

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getSerialPortsType() {
        return serialPortsType;
    }

    public void setSerialPortsType(int serialPortsType) {
        this.serialPortsType = serialPortsType;
    }

    public byte[] getSerialPortsData() {
        return serialPortsData;
    }

    public void setSerialPortsData(byte[] serialPortsData) {
        this.serialPortsData = serialPortsData;
    }
}
