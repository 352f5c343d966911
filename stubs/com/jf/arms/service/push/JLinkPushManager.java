package com.jf.arms.service.push;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class JLinkPushManager {
}
