package com.lib.sdk.bean.doorlock;

/** Stand-in for the camera vendor's SDK config bean DoorLockBean (not served by any registry): one door lock. */
public class DoorLockBean {
    public int DevType;
    public String DoorLockName;
    public int LockStatus;
    public boolean Enable;

    public static class TempPasswdBean {
    }
}
