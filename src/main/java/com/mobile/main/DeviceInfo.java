/*
 * Holds how the app reaches one device, kept by DataCenter per device id and filled from what the
 * SDK reports.
 */
package com.mobile.main;

/** How the app reaches one device, as the SDK last reported it. */
public class DeviceInfo {
    /**
     * Fixed at creation; DataCenter finds the entry by this id.
     */
    public final String devDevId;
    /** 0 P2P, 1 relay (transmit), 5 RPS, 6 RTS P2P, 7 RTS proxy, else IP. */
    public int nNetConnnectType;
    /** The relay's stream limits, when the SDK reported them. */
    public Limits info;

    public DeviceInfo(String devDevId) {
        this.devDevId = devDevId;
    }

    public static class Limits {
        /** Status[0]: how many streams may play at once over the relay; 0 or less, no limit. */
        public int[] Status;
    }
}
