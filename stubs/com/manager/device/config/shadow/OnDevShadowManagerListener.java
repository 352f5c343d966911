package com.manager.device.config.shadow;

/** Stand-in for the camera vendor's SDK (not served by any registry): answers of the device shadow server. */
public interface OnDevShadowManagerListener {
    /** result is the server's JSON; errorId below 0 on failure. */
    void onDevShadowConfigResult(String devId, String result, int errorId);

    void onSetDevShadowConfigResult(String devId, boolean isSuccess, int errorId);

    void onLinkShadow(String devId, int result);

    void onUnLinkShadow(String devId, int result);

    void onLinkShadowDisconnect();
}
