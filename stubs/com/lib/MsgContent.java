package com.lib;

/** Stand-in for the camera vendor's SDK (not served by any registry): the extra part of an SDK answer. */
public class MsgContent {
    public int sender;
    public int seq;
    public int arg3;
    public String str;
    public byte[] pData;
}
