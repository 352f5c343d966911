package com.manager.device.fisheye;

/** Stand-in for the camera vendor's SDK (not served by any registry): the kind of picture a lens gives. */
public enum FishEyeVidType {
    GENERAL_VIDEO,
    GENERAL_180VR,
    GENERAL_360VR
}
