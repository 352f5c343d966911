package com.jf.arms.bean.doorlock;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class NickNameArrayList {
}
