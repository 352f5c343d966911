/*
 * Formats hours and minutes as zero-padded two-digit text joined by a colon; for example, 9 and 5
 * give "09:05".
 */
package com.sydevia.componentview;

import java.util.Locale;

/** The "HH:MM" times that the light views show and read back. */
public class ParseTimeUtil {

    /** Two digits: 7 gives "07". */
    public static String combineTime(int value) {
        // Locale.ENGLISH keeps ASCII digits whatever the phone's language.
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    public static String parseTime(int hour, int minute) {
        return combineTime(hour) + ":" + combineTime(minute);
    }
}
