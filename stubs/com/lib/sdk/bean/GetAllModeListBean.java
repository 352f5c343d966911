package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean GetAllModeListBean (not served by any registry): one alarm mode. */
public class GetAllModeListBean {
    public String DefineName;
}
