package com.lib.sdk.bean.bluetooth;

/** Stand-in for the camera vendor's SDK bean XMBleInfo (not served by any registry): a device found by a Bluetooth scan. */
public class XMBleInfo {
    private final String name;
    private final String mac;
    private final String devSn;
    private final String productId;
    private final boolean activated;

    public XMBleInfo(String name, String mac, String devSn, String productId, boolean activated) {
        this.name = name;
        this.mac = mac;
        this.devSn = devSn;
        this.productId = productId;
        this.activated = activated;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isActivated() {
        return activated;
    }
}
