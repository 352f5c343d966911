package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean NetWorkPushMsg (not served by any registry): which device events are pushed. */
public class NetWorkPushMsg {
    public Switch BatteryLow = new Switch();

    public static class Switch {
        public boolean Enable;
    }
}
