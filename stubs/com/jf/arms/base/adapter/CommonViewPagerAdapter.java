package com.jf.arms.base.adapter;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class CommonViewPagerAdapter {
}
