package com.lib.sdk.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera vendor's SDK bean SysDevAbilityInfoBean (not served by any registry):
 * a device's abilities from the capability server, e.g. "net.cellular.support" or "xmc.css.vid.enable".
 */
public class SysDevAbilityInfoBean {
    private final SystemInfoBean systemInfo;
    private final String devId;
    private final int devType;
    private final Map<String, Object> configSupports = new HashMap<>();

    public SysDevAbilityInfoBean(SystemInfoBean systemInfo, String devId, int devType) {
        this.systemInfo = systemInfo;
        this.devId = devId;
        this.devType = devType;
    }

    public String getDevId() {
        return devId;
    }

    public Map<String, Object> getConfigSupports() {
        return configSupports;
    }

    public Object getConfig(String key) {
        return configSupports.get(key);
    }

    /** The value of key, def if there is none; as a string when def is one. */
    @SuppressWarnings("unchecked")
    public <T> T getConfig(String key, T def) {
        Object value = configSupports.get(key);
        if (value == null) {
            return def;
        }
        return (T) (def instanceof String ? String.valueOf(value) : value);
    }

    public boolean isConfigSupport(String key, boolean def) {
        Object value = configSupports.get(key);
        return value == null ? def : Boolean.parseBoolean(String.valueOf(value)) || "1".equals(String.valueOf(value));
    }

    /** The capability query for keys: {"sn", "devType", "hw", "sw", "caps": [keys]}. */
    public String getSendJson(Context context, String[] keys) {
        JSONObject json = new JSONObject();
        json.put("sn", devId);
        json.put("devType", devType);
        json.put("app", context.getPackageName());
        if (systemInfo != null) {
            json.put("hw", systemInfo.getHardWare());
            json.put("sw", systemInfo.getSoftWareVersion());
        }
        json.put("caps", keys);
        return json.toJSONString();
    }

    /** Reads a reply whose "caps" object maps each key to its value. */
    public boolean parseJson(String json) {
        try {
            JSONObject caps = JSON.parseObject(json).getJSONObject("caps");
            if (caps == null) {
                return false;
            }
            configSupports.putAll(caps);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Cellular data of the plan in MB. */
    public static int getTotalFlow(SysDevAbilityInfoBean bean) {
        return getTotalFlow(bean.configSupports);
    }

    public static int getTotalFlow(Map<String, Object> configs) {
        return flow(configs, "net.cellular.storagespace");
    }

    /** Cellular data used in MB. */
    public static int getUsedFlow(SysDevAbilityInfoBean bean) {
        return getUsedFlow(bean.configSupports);
    }

    public static int getUsedFlow(Map<String, Object> configs) {
        return flow(configs, "net.cellular.used");
    }

    private static int flow(Map<String, Object> configs, String key) {
        Object value = configs.get(key);
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }
}
