package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean AVEncSmartH264 (not served by any registry): "AVEnc.SmartH264". */
public class AVEncSmartH264 {
}
