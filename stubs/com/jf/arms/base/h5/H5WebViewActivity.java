package com.jf.arms.base.h5;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class H5WebViewActivity {
}
