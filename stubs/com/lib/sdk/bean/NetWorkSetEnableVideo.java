package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean NetWorkSetEnableVideo (not served by any registry). */
public class NetWorkSetEnableVideo {
    public boolean Enable;
}
