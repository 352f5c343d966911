package com.lib.sdk.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the camera vendor's SDK config bean ChannelSystemFunction (not served by any
 * registry): what each channel of an NVR supports, one array entry (1 or 0) a channel per key.
 */
public class ChannelSystemFunction {
    private static final List<String> KEYS = Arrays.asList("ChannelSystemFunction", "IntellAlertAlarm",
            "LowPowerCameraSupportPir", "SupportCameraWhiteLight", "SupportDoubleLightBoxCamera", "SupportIPCTalk",
            "SupportPTZDirectionControl", "SupportPeaInHumanPed", "SupportSetVolume");
    private JSONObject abilities;

    /** Whether key is asked per channel through ChannelSystemFunction. */
    public static boolean isContainAbilityKey(String key) {
        return KEYS.contains(key);
    }

    public boolean parseJson(String json) {
        HandleConfigData<JSONObject> data = new HandleConfigData<>();
        if (data.getDataObj(json, JSONObject.class) && data.getObj() instanceof JSONObject) {
            abilities = data.getObj();
            return true;
        }
        return false;
    }

    public boolean isSupport(String key, int chn) {
        JSONArray values = abilities == null ? null : abilities.getJSONArray(key);
        return values != null && chn >= 0 && chn < values.size() && values.getIntValue(chn) == 1;
    }

    public int[] getSupportSetVolume() {
        JSONArray values = abilities == null ? null : abilities.getJSONArray("SupportSetVolume");
        return values == null ? null : values.toJavaObject(int[].class);
    }
}
