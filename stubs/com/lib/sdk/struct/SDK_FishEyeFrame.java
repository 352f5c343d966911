package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_FishEyeFrame (not served by any registry): base of the lens parameters in a video head. */
public class SDK_FishEyeFrame {
}
