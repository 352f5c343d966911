package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct SDK_SearchByTimeResult (not served by any registry): the record maps of a day. */
public class SDK_SearchByTimeResult {
    public SDK_SearchByTimeInfo[] st_1_ByTimeInfo = {new SDK_SearchByTimeInfo()};
}
