package com.sydevia.activity.doorlock;

/**
 * Monitor of a door lock whose model has no portrait layout of its own (opened from the device
 * list and from alarm pictures with the same "devIds"/"devTypes" extras). It wakes the lock, plays
 * its video and unlocks exactly as the portrait monitor does.
 */
public class DoorLockMonitorActivity extends DoorLockMonitorPortraitActivity {
}
