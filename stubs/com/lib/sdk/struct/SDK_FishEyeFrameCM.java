package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_FishEyeFrameCM (not served by any registry): camera mounted lens parameters. */
public class SDK_FishEyeFrameCM extends SDK_FishEyeFrame {
}
