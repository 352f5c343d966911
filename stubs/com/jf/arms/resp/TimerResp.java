package com.jf.arms.resp;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class TimerResp {
}
