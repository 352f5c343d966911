package com.jf.arms.utils;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): IoT device helpers. */
public final class IotDevUtil {
    private IotDevUtil() {
    }

    /** A Wi-Fi level in dBm as a 0 to 100 signal strength (-100 dBm or less is 0, -50 or more 100). */
    public static int convertdBm2RSSI(int dBm) {
        return Math.max(0, Math.min(100, 2 * (dBm + 100)));
    }
}
