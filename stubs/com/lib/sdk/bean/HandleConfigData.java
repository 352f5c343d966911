package com.lib.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera vendor's SDK config helper (not served by any registry): builds and
 * parses the device's JSON of the form {"Name": n, "SessionID": s, "Ret": r, n: value}.
 */
public class HandleConfigData<T> {
    private T obj;

    public static String getFullName(String name, int channel) {
        return channel < 0 ? name : name + ".[" + channel + "]";
    }

    public static String getSendData(String name, String sessionId, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("Name", name);
        map.put("SessionID", sessionId);
        map.put(name, data);
        return JSON.toJSONString(map);
    }

    public static String getSendData(String name, Object data) {
        return getSendData(name, "0x01", data);
    }

    /** Whether a reply says success (Ret 100). */
    public static boolean getDataRet(String json) {
        try {
            JSONObject root = JSON.parseObject(json);
            return root != null && root.getIntValue("Ret") == 100;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Parses a reply: an object becomes cls, an array a list of cls, anything else a string. */
    @SuppressWarnings("unchecked")
    public boolean getDataObj(String json, Class<?> cls) {
        obj = null;
        try {
            if (StringUtils.isStringNULL(json)) {
                return false;
            }
            JSONObject root = JSON.parseObject(json);
            if (root == null || root.getIntValue("Ret") < 0) {
                return false;
            }
            String name = root.getString("Name");
            Object value = name == null ? null : root.get(name);
            if (value == null) {
                return name == null && root.getIntValue("Ret") == 100;
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                if (!array.isEmpty() && array.get(0) instanceof JSONArray) {
                    array = (JSONArray) array.get(0);
                }
                array.removeIf(item -> item == null);
                obj = (T) array.toJavaList(cls);
            } else if (value instanceof JSONObject) {
                obj = (T) ((JSONObject) value).toJavaObject(cls);
            } else {
                obj = (T) value.toString();
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public T getObj() {
        return obj;
    }
}
