package com.jf.arms.xmmanager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the phone's Wi-Fi, for adding devices. */
public final class DeviceWifiManager {
    private static DeviceWifiManager sInstance;
    private final WifiManager mWifiManager;

    private DeviceWifiManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized DeviceWifiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceWifiManager(context);
        }
        return sInstance;
    }

    public WifiInfo getWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    /** The last scan's network with this SSID (quoted or not), or null. */
    public ScanResult getCurScanResult(String ssid) {
        String name = ssid.replace("\"", "");
        for (ScanResult result : mWifiManager.getScanResults()) {
            if (name.equals(result.SSID)) {
                return result;
            }
        }
        return null;
    }
}
