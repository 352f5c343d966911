package com.jf.arms.entity;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a device as its preview link tells it */
public class PreviewInfoBean implements Serializable {
    public String url;
    public String deviceName;
    public String pid;
}
