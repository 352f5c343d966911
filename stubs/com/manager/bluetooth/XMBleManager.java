package com.manager.bluetooth;

import android.content.Context;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): Bluetooth scan for devices
 * being added. The simulated devices do not advertise over Bluetooth, so a scan finds none and no
 * connection is ever open.
 */
public class XMBleManager {
    private static XMBleManager instance;

    public static synchronized XMBleManager getInstance() {
        if (instance == null) {
            instance = new XMBleManager();
        }
        return instance;
    }

    /** How long a scan lasts (ms); a scan that finds nothing ends at once. */
    public XMBleManager setTimeOut(int timeOut) {
        return this;
    }

    public void startScan(Context context, IXMBleManagerListener listener) {
    }

    public void stopScan() {
    }

    public void disConnect(String mac) {
    }
}
