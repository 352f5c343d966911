package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct XM_IA_TARGET_S (not served by any registry): one detected target. */
public class XM_IA_TARGET_S {
    public XM_IA_RECT_S st_1_stRect = new XM_IA_RECT_S();
}
