package com.manager.device.idr;

/** Stand-in for the camera vendor's SDK (not served by any registry): battery reports of a low-power device. */
public class IDRDevBatteryManager {

    public interface OnBatteryLevelListener {
        /** storageStatus 1 card present; charging 1 charging; percent 0 to 100. */
        void onBatteryLevel(int storageStatus, int charging, int temperature, int percent);
    }
}
