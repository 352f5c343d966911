package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean NetworkPmsBean (not served by any registry): push settings. */
public class NetworkPmsBean {
    public int PushInterval;
}
