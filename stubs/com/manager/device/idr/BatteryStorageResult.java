package com.manager.device.idr;

/** Stand-in for the camera vendor's SDK (not served by any registry): a low-power device's storage card state, posted on the EventBus. */
public class BatteryStorageResult {
    private final int storageStatus;

    public BatteryStorageResult(int storageStatus) {
        this.storageStatus = storageStatus;
    }

    public int getStorageStatus() {
        return storageStatus;
    }
}
