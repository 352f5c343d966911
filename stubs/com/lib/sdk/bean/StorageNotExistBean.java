package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean StorageNotExistBean (not served by any registry). */
public class StorageNotExistBean {
    public boolean Enable;
}
