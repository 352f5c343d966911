package com.manager;

/** Stand-in for the camera vendor's SDK (not served by any registry): the SDK's global settings. */
public class XMFunSDKManager {
    private static XMFunSDKManager instance;

    public static synchronized XMFunSDKManager getInstance() {
        if (instance == null) {
            instance = new XMFunSDKManager();
        }
        return instance;
    }

    /** Forgets the upgrade files offered so far; the stand-in keeps none. */
    public void clearUpgradeFilesPath() {
    }
}
