package com.lib.sdk.bean.tour;

/** Stand-in for the camera vendor's SDK enum TourState (not served by any registry): the state of a PTZ tour. */
public enum TourState {
    IDLE
}
