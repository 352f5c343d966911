package com.manager.db;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): a device's state as the
 * server last reported it; mask 64 means the device's login link is broken.
 */
public class DevStateInfo {
    private final int devStateMask;
    private final boolean rpsOnline;

    public DevStateInfo(int devStateMask, boolean rpsOnline) {
        this.devStateMask = devStateMask;
        this.rpsOnline = rpsOnline;
    }

    public int getDevStateMask() {
        return devStateMask;
    }

    public boolean isRPSOnline() {
        return rpsOnline;
    }
}
