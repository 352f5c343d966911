package com.ui.media;

/** Stand-in for the camera vendor's UI library (not served by any registry): kinds of picture a stream carries. */
public enum FishEyeVidType {
    GENERAL_VIDEO,
    GENERAL_180VR,
    GENERAL_360VR,
    PIP_TWO_IN_ONE
}
