package com.jf.arms.http;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class Download {
}
