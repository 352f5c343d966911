package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_FishEyeFrameHW (not served by any registry): hardware dewarped fisheye. */
public class SDK_FishEyeFrameHW extends SDK_FishEyeFrame {
    public byte st_0_secene;
}
