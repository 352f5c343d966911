package com.jf.arms.mvp;

import rx.Observable;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the web service
 * requests about one device that every device model makes.
 */
public interface IDevModel extends IModel {
    /** Removes the device from the account. */
    default Observable deleteDevice(String devId) {
        return IDevModelDefaults.deleteDevice(this, devId);
    }

    /** The device's login token. */
    default Observable getDeviceToken(String devId) {
        return IDevModelDefaults.getDeviceToken(this, devId);
    }

    /** The configs the server keeps for the device type. */
    default Observable initDevConfig(String devId) {
        return IDevModelDefaults.initDevConfig(this, devId);
    }

    /** Renames the device and notes its login user and password. */
    default Observable updateDevice(String devId, String devName, String devUser, String devPwd) {
        return IDevModelDefaults.updateDevice(this, devId, devName, devUser, devPwd);
    }
}
