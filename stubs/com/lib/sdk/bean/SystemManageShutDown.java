package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean SystemManageShutDown (not served by any registry). */
public class SystemManageShutDown {
    public int ShutDownMode;
}
