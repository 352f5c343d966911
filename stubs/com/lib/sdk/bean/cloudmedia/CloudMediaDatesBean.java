package com.lib.sdk.bean.cloudmedia;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;

/** Stand-in for the camera vendor's SDK bean CloudMediaDatesBean (not served by any registry): the days of a month with cloud media, {"Dates": ["yyyyMMdd", ...]}. */
public class CloudMediaDatesBean {

    public HashMap<Object, Boolean> parseJson(String json) {
        HashMap<Object, Boolean> map = new HashMap<>();
        try {
            JSONArray dates = JSON.parseObject(json).getJSONArray("Dates");
            if (dates != null) {
                for (int i = 0; i < dates.size(); i++) {
                    map.put(dates.getString(i), true);
                }
            }
        } catch (RuntimeException e) {
            map.clear();
        }
        return map;
    }
}
