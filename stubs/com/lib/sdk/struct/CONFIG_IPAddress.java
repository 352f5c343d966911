package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct CONFIG_IPAddress (not served by any registry): an IPv4 address. */
public class CONFIG_IPAddress {
    public byte[] st_0_ip = new byte[4];

    public void setIp(byte a, byte b, byte c, byte d) {
        st_0_ip = new byte[]{a, b, c, d};
    }

    public String getIp() {
        return (st_0_ip[0] & 0xff) + "." + (st_0_ip[1] & 0xff) + "." + (st_0_ip[2] & 0xff) + "." + (st_0_ip[3] & 0xff);
    }
}
