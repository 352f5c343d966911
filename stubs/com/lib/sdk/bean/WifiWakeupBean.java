package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean WifiWakeupBean (not served by any registry). */
public class WifiWakeupBean {
    public int Type;
}
