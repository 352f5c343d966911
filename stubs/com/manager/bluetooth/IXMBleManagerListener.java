package com.manager.bluetooth;

import com.lib.sdk.bean.bluetooth.XMBleInfo;

/** Stand-in for the camera vendor's SDK (not served by any registry): results of a Bluetooth scan. */
public abstract class IXMBleManagerListener {

    public void onBleScanResult(XMBleInfo xmBleInfo) {
    }
}
