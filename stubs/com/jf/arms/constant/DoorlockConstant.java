package com.jf.arms.constant;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): door lock values. */
public final class DoorlockConstant {
    /** Locks count time in seconds from the start of this year. */
    public static final int ACTIVE_BASE_YEAR = 2000;

    private DoorlockConstant() {
    }
}
