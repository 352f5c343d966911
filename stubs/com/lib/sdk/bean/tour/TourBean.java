package com.lib.sdk.bean.tour;

/** Stand-in for the camera vendor's SDK config bean TourBean (not served by any registry): one preset of a tour. */
public class TourBean {
    public int Id;
}
