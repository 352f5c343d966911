package com.lib.sdk.bean;

import java.nio.charset.StandardCharsets;

/** Stand-in for the camera vendor's SDK string helpers (not served by any registry). */
public class StringUtils {

    public static boolean isStringNULL(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(String s) {
        return isStringNULL(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isStringNULL(s);
    }

    public static boolean contrast(String a, String b) {
        return a != null && a.equals(b);
    }

    public static boolean contrastIgnoreCase(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    public static boolean containsIgnoreCase(String s, String part) {
        return s != null && part != null && s.toLowerCase().contains(part.toLowerCase());
    }

    /** Cuts s to whole characters that fit in maxBytes of UTF-8 (the device's name buffers). */
    public static String getWholeText(String s, int maxBytes) {
        if (s == null) {
            return null;
        }
        int end = s.length();
        while (s.substring(0, end).getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            end = s.offsetByCodePoints(end, -1);
        }
        return s.substring(0, end);
    }
}
