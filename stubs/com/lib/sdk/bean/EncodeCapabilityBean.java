package com.lib.sdk.bean;

import java.util.List;

/** Stand-in for the camera vendor's SDK config bean EncodeCapabilityBean (not served by any registry): "EncodeCapability", masks as hex strings. */
public class EncodeCapabilityBean {
    public String[] ImageSizePerChannel;
    public String[][] ExImageSizePerChannelEx;
    public String[] MaxEncodePowerPerChannel;
    public List<EncodeInfo> EncodeInfo;
    public List<EncodeInfo> CombEncodeInfo;

    public static class EncodeInfo {
        public String ResolutionMask;
    }
}
