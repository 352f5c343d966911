package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct ATTR_WITH_HEITH (not served by any registry): a video size. */
public class ATTR_WITH_HEITH {
    public int st_0_width;
    public int st_1_height;
}
