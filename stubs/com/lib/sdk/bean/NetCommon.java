package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean NetCommon (not served by any registry): "NetWork.NetCommon". */
public class NetCommon {
}
