package com.jf.arms.utils;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the step that FixUtils applies. */
public enum Operator {
    ADD, MIN
}
