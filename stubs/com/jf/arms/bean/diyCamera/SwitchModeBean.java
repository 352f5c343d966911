package com.jf.arms.bean.diyCamera;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class SwitchModeBean {
}
