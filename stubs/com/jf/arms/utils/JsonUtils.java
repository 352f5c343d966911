package com.jf.arms.utils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): loose conversions of parsed JSON values. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String objToString(Object o) {
        return o == null ? null : o.toString();
    }

    /** A number or numeric text as an int; anything else is 0. */
    public static int objToInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static List<String> objToList(List<?> array) {
        List<String> list = new ArrayList<>();
        for (Object o : array) {
            list.add(objToString(o));
        }
        return list;
    }
}
