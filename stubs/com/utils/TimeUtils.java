package com.utils;

import java.util.Locale;

/** Stand-in for the camera vendor's SDK time helper (not served by any registry). */
public class TimeUtils {

    /** Seconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTimes(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ENGLISH, "%02d:%02d", m, s);
    }
}
