package com.jf.arms.xmmanager;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class TransComManager {
}
