package com.manager.device.idr;

/** Stand-in for the camera vendor's SDK (not served by any registry): puts a queued low-power device to sleep. */
public class IDRSleepModel {

    /** A device in the sleep queue sleeps after delayMs unless it leaves the queue first. */
    public static void sleep(String devId, int delayMs) {
        IDRManager.sleepDelayed(devId, delayMs);
    }
}
