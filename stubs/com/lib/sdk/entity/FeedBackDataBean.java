package com.lib.sdk.entity;

import java.util.List;

/** Stand-in for the camera vendor's SDK (not served by any registry): the app and device data sent with feedback. */
public class FeedBackDataBean {
    public String appName;
    public String appversion;
    public String packageName;
    public String userId;
    public List<DevBean> devList;

    public static class DevBean {
        public String devId;
        public String devName;
        public int devType;
        public String oemId;
    }
}
