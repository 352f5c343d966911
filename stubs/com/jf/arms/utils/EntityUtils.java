package com.jf.arms.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): beans as request parameters. */
public final class EntityUtils {
    private EntityUtils() {
    }

    /** The bean's fields by name, as its JSON has them. */
    public static Map<String, Object> entityToMap(Object entity) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(entity), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
