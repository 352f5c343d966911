package com.lib.Mps;

/** Stand-in for the camera vendor's alarm server login info (not served by any registry). */
public class SMCInitInfo {
    public byte[] st_2_token = new byte[256];
}
