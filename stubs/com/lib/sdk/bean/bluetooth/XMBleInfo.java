package com.lib.sdk.bean.bluetooth;

/** Stand-in for the camera vendor's SDK bean XMBleInfo (not served by any registry). */
public class XMBleInfo {
    private boolean activated;
    private String mac;
    private String devSn;
    private String name;
    private int productId;

    public boolean isActivated() {
        return activated;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getName() {
        return name;
    }

    public int getProductId() {
        return productId;
    }
}
