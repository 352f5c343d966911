package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct XM_IA_RECT_S (not served by any registry): a rectangle in 0..16384 units. */
public class XM_IA_RECT_S {
    public short st_0_s16X1;
    public short st_1_s16Y1;
    public short st_2_s16X2;
    public short st_3_s16Y2;
}
