package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_TitleDot (not served by any registry): an OSD title as a dot matrix. */
public class SDK_TitleDot {
    public short st_0_width;
    public short st_1_height;
    public byte[] st_3_pDotBuf;

    public SDK_TitleDot(int width, int height) {
        st_0_width = (short) width;
        st_1_height = (short) height;
        st_3_pDotBuf = new byte[width * height / 8];
    }
}
