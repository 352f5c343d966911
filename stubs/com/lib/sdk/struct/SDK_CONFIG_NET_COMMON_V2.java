package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_CONFIG_NET_COMMON_V2 (not served by any registry): a device found on the LAN. */
public class SDK_CONFIG_NET_COMMON_V2 {
    public byte[] st_00_HostName = new byte[64];
    public CONFIG_IPAddress st_01_HostIP = new CONFIG_IPAddress();
    public byte[] st_14_sSn = new byte[64];
}
