package com.lib.sdk.bean.tour;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the camera vendor's SDK config bean PTZTourBean (not served by any registry): a PTZ tour. */
public class PTZTourBean {
    public int Id;
    public List<TourBean> Tour = new ArrayList<>();
}
