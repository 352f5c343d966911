package com.lib;

/**
 * Stand-in for the camera vendor's target-tracking algorithm (not served by any registry): the
 * algorithm is not available here, so creating it fails and a run finds no target.
 */
public class TargetSDK {
    public static long XMIACreate(int type, byte[] initInfo) {
        return -1;
    }

    public static void XMIADestruction() {
    }

    public static byte[] XMIARun(int width, int height, byte[] data) {
        return null;
    }

    public static byte[] XMIARunV2(int width, int height, int algWidth, int algHeight, byte[] data) {
        return null;
    }
}
