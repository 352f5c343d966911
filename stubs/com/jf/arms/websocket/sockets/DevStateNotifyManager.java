package com.jf.arms.websocket.sockets;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class DevStateNotifyManager {
    public interface OnDevStateNotifyListener {
    }
}
