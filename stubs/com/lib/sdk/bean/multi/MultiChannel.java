package com.lib.sdk.bean.multi;

/** Stand-in for the camera vendor's SDK config bean MultiChannel (not served by any registry): the channels a multi channel stream holds. */
public class MultiChannel {
}
