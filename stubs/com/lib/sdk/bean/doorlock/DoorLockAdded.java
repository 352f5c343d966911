package com.lib.sdk.bean.doorlock;

import java.util.List;

/** Stand-in for the camera vendor's SDK config bean DoorLockAdded (not served by any registry): the door locks paired with a device. */
public class DoorLockAdded {
    public boolean ADD;
    public List<String> DoorLockID;
}
