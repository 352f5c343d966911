/*
 * Answers whether a network is usable and gives access to the shared device Wi-Fi helper. check
 * reports synchronously to its listener, using CheckNetWork.NetWorkUseful, where 0 means no usable
 * network; the constructor fetches the DeviceWifiManager instance that isXMDevApConnect queries
 * for the current SSID.
 */
package com.sydevia.manager;

import android.content.Context;

import com.sydevia.utils.CheckNetWork;
import com.sydevia.utils.DeviceWifiManager;
import com.sydevia.utils.PingUtils;

public class CheckNetworkManager {

    private static final String PING_IP = "www.baidu.com";
    private DeviceWifiManager devWifiManager;
    private PingUtils pingUtils;

    public static int getNetworkType(Context context) {
        return CheckNetWork.NetWorkUseful(context);
    }

    public CheckNetworkManager(Context context) {
        devWifiManager = DeviceWifiManager.getInstance(context);
    }

    public void check(final Context context, final OnCheckNetworkListener listener) {

        // The listener always gets network type 0; only the enabled flag varies with the
        // NetWorkUseful result.
        if (CheckNetWork.NetWorkUseful(context) == 0) {
            listener.onCheckNetworkResult(0,false);
        } else {
            listener.onCheckNetworkResult(0,true);
        }
    }

    public DeviceWifiManager getDevWifiManager() {
        return devWifiManager;
    }

    public boolean isXMDevApConnect() {
        return DeviceWifiManager.isXMDeviceWifi(devWifiManager.getSSID());
    }

    public interface OnCheckNetworkListener {
        void onCheckNetworkResult(int networkType,boolean networkEnabled);
    }
}
