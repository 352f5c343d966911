package com.jf.arms.utils;

import java.util.Locale;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): sort keys of names. */
public final class Cn2SpellUtil {
    private Cn2SpellUtil() {
    }

    /** The name's head letters upper-cased; other characters (such as Chinese) are kept. */
    public static String getPinYinHeadChar(String name) {
        return name.toUpperCase(Locale.ENGLISH);
    }
}
