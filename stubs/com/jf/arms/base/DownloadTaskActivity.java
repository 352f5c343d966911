package com.jf.arms.base;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class DownloadTaskActivity {
}
