package com.jf.arms.xmmanager;

import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the serial port pass-through of one device: while a port is open, data (a command info
 * made by the caller) goes to the device as a device command. */
public final class TransComManager {
    private static final TransComManager sInstance = new TransComManager();
    private DevConfigManager mConfigManager;
    private int mOpenPort = -1;

    public static TransComManager getInstance() {
        return sInstance;
    }

    public void initDevConfigManager(String devId) {
        mConfigManager = DeviceManager.getInstance().getDevConfigManager(devId);
    }

    public void openSerialPorts(int port) {
        mOpenPort = port;
    }

    public void closeSerialPorts(int port) {
        if (mOpenPort == port) {
            mOpenPort = -1;
        }
    }

    public void sendSerialPortsData(DevConfigInfo info) {
        if (mOpenPort >= 0) {
            mConfigManager.setDevCmd(info);
        }
    }

    public void release() {
        mConfigManager = null;
        mOpenPort = -1;
    }
}
