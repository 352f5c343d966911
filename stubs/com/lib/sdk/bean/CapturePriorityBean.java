package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean CapturePriorityBean (not served by any registry). */
public class CapturePriorityBean {
    public int Type;
}
