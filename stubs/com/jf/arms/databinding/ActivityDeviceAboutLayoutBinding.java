package com.jf.arms.databinding;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class ActivityDeviceAboutLayoutBinding {
}
