package com.lib.sdk.bean.doorlock;

/** Stand-in for the camera vendor's SDK config bean MessagePushAuthBean (not served by any registry): which door lock messages a user gets. */
public class MessagePushAuthBean {
}
