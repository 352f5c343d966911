/*
 * Wraps the system WifiManager in a process-wide singleton for the phone's WiFi. It reads the
 * current connection, DHCP data and scan list, starts scans on the main thread, and finds a
 * scanned network by SSID. Camera hotspots are recognised by SSID prefix after the quotes are
 * stripped, so the output of getSSID can be passed straight in.
 */
package com.sydevia.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** The phone's WiFi: the current connection and the scanned networks. */
public class DeviceWifiManager {
    /** SSID prefixes of the hotspots that the cameras open themselves. */
    private static final String[] DEV_AP_PREFIXES = {"camera_", "IPC_"};
    private static DeviceWifiManager sInstance;
    private final WifiManager mWifiManager;
    /**
     * Main-thread handler; scans and the delayed result callback run on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DeviceWifiManager(Context context) {
        // Uses the application context, so the singleton does not hold on to an activity.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static synchronized DeviceWifiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceWifiManager(context);
        }
        return sInstance;
    }

    /** Whether the SSID (quoted or not) is a camera's own hotspot. */
    public static boolean isXMDeviceWifi(String ssid) {
        if (ssid == null) {
            return false;
        }
        // Removes every double quote, so a quoted SSID from getSSID matches the same way as a bare
        // one.
        String name = ssid.replace("\"", "");
        for (String prefix : DEV_AP_PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public WifiInfo getWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    /** The SSID of the current connection as the system gives it (in quotes), or null. */
    public String getSSID() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getSSID();
    }

    public DhcpInfo getDhcpInfo() {
        return mWifiManager.getDhcpInfo();
    }

    public List<ScanResult> getWifiList() {
        return mWifiManager.getScanResults();
    }

    /** Scans now and again every interval ms, times scans in all; the results come later. */
    public void startScan(Context context, int times, int interval) {
        for (int i = 0; i < times; i++) {
            // Scan i is posted at i times interval ms: times 3 and interval 2000 give scans at 0,
            // 2000 and 4000 ms. Times of 0 or less post nothing.
            mHandler.postDelayed(mWifiManager::startScan, (long) i * interval);
        }
    }

    /** The scanned network with this SSID (quoted or not), or null. */
    public ScanResult getCurScanResult(String ssid) {
        if (ssid == null) {
            return null;
        }
        String name = ssid.replace("\"", "");
        for (ScanResult result : getWifiList()) {
            // Exact, case-sensitive match against the scan result's SSID, which has no quotes; the
            // first match wins.
            if (name.equals(result.SSID)) {
                return result;
            }
        }
        return null;
    }

    /** Scans and reports the network with this SSID (or null) a second later on the main thread. */
    public void getCurScanResult(String ssid, OnCurScanResultListener listener) {
        // Reads the list one second after asking for a scan, whether or not the scan has finished;
        // the listener is called on the main thread.
        mWifiManager.startScan();
        mHandler.postDelayed(() -> listener.onResult(getCurScanResult(ssid)), 1000);
    }

    public interface OnCurScanResultListener {
        void onResult(ScanResult curScanResult);
    }
}
