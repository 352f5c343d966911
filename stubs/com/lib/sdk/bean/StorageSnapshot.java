package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean StorageSnapshot (not served by any registry): "Record.Snapshot" per channel. */
public class StorageSnapshot {
    public String SnapMode = "ClosedSnap";
}
