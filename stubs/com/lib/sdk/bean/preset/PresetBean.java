package com.lib.sdk.bean.preset;

import java.io.Serializable;

/** Stand-in for the camera vendor's SDK bean PresetBean (not served by any registry): a PTZ preset as the app lists it. */
public class PresetBean implements Serializable {
    public int presetId;
    public String name;
    public String imgPath;
    public String linkedSensor;
}
